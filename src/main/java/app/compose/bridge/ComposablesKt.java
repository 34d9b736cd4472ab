package app.compose.bridge;

/** Kotlin callers reach androidx.compose.runtime.ComposablesKt (published-internal) through here. */
public final class ComposablesKt {
    private ComposablesKt() {
    }

    public static void invalidApplier() {
        androidx.compose.runtime.ComposablesKt.invalidApplier();
    }
}
