package app.compose.bridge;

import androidx.compose.runtime.Composer;

/** Kotlin callers reach androidx.compose.ui.res.StringResources_androidKt (a composable facade) through here. */
public final class StringResources_androidKt {
    private StringResources_androidKt() {
    }

    public static String stringResource(int id, Composer composer, int changed) {
        return androidx.compose.ui.res.StringResources_androidKt.stringResource(id, composer, changed);
    }
}
