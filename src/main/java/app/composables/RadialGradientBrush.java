/*
 * Builds an Android RadialGradient shader from two fixed colours each time createShader receives a
 * packed size. The colours are converted from Compose Color values to int ARGB, the stop array is
 * derived from null, and the tile mode is converted from Compose index 0.
 */
package app.composables;

import android.graphics.RadialGradient;
import android.graphics.Shader;

import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.graphics.AndroidShader_androidKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import app.compose.bridge.AndroidShaderBridge;
import app.compose.bridge.AndroidTileModeBridge;
import app.compose.bridge.ColorBridge;
import app.compose.bridge.ColorKtBridge;
import app.compose.bridge.GeometrySizeBridge;
import app.compose.bridge.OffsetBridge;
import app.compose.bridge.ShaderBrushBridge;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RadialGradientBrush extends ShaderBrushBridge {
    @Override // app.compose.bridge.ShaderBrushBridge (androidx.compose.ui.graphics.ShaderBrush.createShader)
    public final Shader createShader(long size) {
        // Two constant colours packed as 32-bit ARGB in longs. In a RadialGradient the first entry
        // sits at the centre and the second at the radius.
        List<Color> listOf = CollectionsKt.listOf(new Color[]{ColorBridge.box(ColorKt.Color(4280623221L)), ColorBridge.box(ColorKt.Color(4279966001L))});
        // centered horizontally on the top edge, radius equal to the width
        long center = OffsetKt.Offset(GeometrySizeBridge.getWidth(size) / 2.0f, 0.0f);
        // For an area 400 wide, the centre is (200, 0) and the gradient ends 400 px from it.
        // Points further away than that are coloured by the tile mode.
        float radius = GeometrySizeBridge.getWidth(size);
        AndroidShaderBridge.validateColorStops(listOf, null);
        float centerX = OffsetBridge.getX(center);
        float centerY = OffsetBridge.getY(center);
        int count = listOf.size();
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            colors[i] = ColorKtBridge.toArgb(ColorBridge.getValue(listOf.get(i)));
        }
        // There are no stops and zero transparent colours to insert, so the stop array stays null.
        // Android then spaces the two colours evenly from the centre to the radius.
        float[] stops = AndroidShader_androidKt.makeTransparentStops(null, listOf, 0);
        Shader.TileMode tileMode = AndroidTileModeBridge.toAndroidTileMode(0);
        return new RadialGradient(centerX, centerY, radius, colors, stops, tileMode);
    }
}
