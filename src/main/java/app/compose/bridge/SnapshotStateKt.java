/*
 * Turns a StateFlow into Compose State, collected in the given coroutine context while the caller
 * stays in the composition.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.StateFlow;

/** Kotlin callers reach androidx.compose.runtime.SnapshotStateKt (composable facade) through here. */
public final class SnapshotStateKt {
    private SnapshotStateKt() {
    }

    /**
     * The State starts from the flow's current value, so it has a value before the first emission.
     */
    public static <T> State<T> collectAsState(StateFlow<? extends T> flow, CoroutineContext context, Composer composer, int changed, int defaults) {
        return androidx.compose.runtime.SnapshotStateKt.collectAsState(flow, context, composer, changed, defaults);
    }
}
