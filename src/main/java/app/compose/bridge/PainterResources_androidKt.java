/*
 * Loads a drawable resource as a Painter within a composition.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;

/** Kotlin callers reach androidx.compose.ui.res.PainterResources_androidKt (a composable facade) through here. */
public final class PainterResources_androidKt {
    private PainterResources_androidKt() {
    }

    /**
     * id must be a drawable resource id; composer and changed come from the calling composable.
     */
    public static Painter painterResource(int id, Composer composer, int changed) {
        return androidx.compose.ui.res.PainterResources_androidKt.painterResource(id, composer, changed);
    }
}
