package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Kotlin callers reach androidx.compose.foundation.layout.SpacerKt (a composable facade) through here. */
public final class SpacerKt {
    private SpacerKt() {
    }

    public static void Spacer(Modifier modifier, Composer composer, int changed) {
        androidx.compose.foundation.layout.SpacerKt.Spacer(modifier, composer, changed);
    }
}
