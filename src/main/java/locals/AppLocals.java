package locals;

import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;

/** The app's composition locals that DefaultProvider reads. */
public final class AppLocals {
    /** Kind 20 reads it and still answers null. */
    public static final DynamicProvidableCompositionLocal LocalDefault =
            new DynamicProvidableCompositionLocal(SnapshotStateKt.structuralEqualityPolicy(), () -> null);

    private AppLocals() {
    }
}
