package app.compose.bridge;

/** Kotlin callers reach androidx.compose.runtime.RecomposeScopeImplKt (internal in Kotlin) through here. */
public final class RecomposeScopeImplKt {
    private RecomposeScopeImplKt() {
    }

    public static int updateChangedFlags(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
