package app.compose.bridge;

import androidx.compose.runtime.CompositionLocal;

/** Kotlin callers reach androidx.compose.runtime.Composer.consume (opt-in internal API in Kotlin) through here. */
public final class Composer {
    private Composer() {
    }

    public static <T> T consume(androidx.compose.runtime.Composer composer, CompositionLocal<T> key) {
        return composer.consume(key);
    }
}
