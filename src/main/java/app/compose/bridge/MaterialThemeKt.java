/*
 * Applies a Material theme around a content function by forwarding to the library.
 */
package app.compose.bridge;

import androidx.compose.material.Colors;
import androidx.compose.material.Shapes;
import androidx.compose.material.Typography;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Kotlin callers reach androidx.compose.material.MaterialThemeKt (composable facade) through here. */
public final class MaterialThemeKt {
    private MaterialThemeKt() {
    }

    public static void MaterialTheme(Colors colors, Typography typography, Shapes shapes, Function2 content, Composer composer, int changed) {
        // The trailing 0 is the defaults bitmask, so no parameter falls back to a Material
        // default, and colors, typography and shapes are used exactly as passed.
        androidx.compose.material.MaterialThemeKt.MaterialTheme(colors, typography, shapes, content, composer, changed, 0);
    }
}
