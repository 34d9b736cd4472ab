package app.composables;

import android.graphics.RadialGradient;
import android.graphics.Shader;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.AndroidShader_androidKt;
import androidx.compose.ui.graphics.AndroidTileMode_androidKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.ShaderBrush;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Builds the gradient from the current draw size each time a shader is requested.
 */
public final class RadialGradientBrush extends ShaderBrush {
    @Override // androidx.compose.ui.graphics.ShaderBrush
    public final Shader b(long size) {
        // The colour list is rebuilt on every call.
        List<Color> listOf = CollectionsKt.listOf(new Color[]{new Color(ColorKt.Color(4280623221L)), new Color(ColorKt.Color(4279966001L))});
        // centered horizontally on the top edge, radius equal to the width
        long center = OffsetKt.Offset(Size.d(size) / 2.0f, 0.0f);
        float radius = Size.d(size);
        AndroidShader_androidKt.b(listOf, null);
        float centerX = Offset.d(center);
        float centerY = Offset.e(center);
        int count = listOf.size();
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            // The Android shader takes packed ARGB ints, not Compose Color values.
            colors[i] = ColorKt.h(listOf.get(i).a);
        }
        float[] stops = AndroidShader_androidKt.a(null, listOf);
        // Mode 0 is clamp, so pixels beyond the radius keep the last colour.
        Shader.TileMode tileMode = AndroidTileMode_androidKt.a(0);
        return new RadialGradient(centerX, centerY, radius, colors, stops, tileMode);
    }
}
