/*
 * Wraps a coroutine scope in the Compose runtime's canceller and reads it back. The wrapper is
 * returned as a plain Object, so callers can hold it without naming the type.
 */
package app.compose.bridge;

import kotlinx.coroutines.CoroutineScope;

/** Kotlin callers reach androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller (Kotlin-internal) through here. */
public final class CompositionScopedCoroutineScopeCanceller {
    private CompositionScopedCoroutineScopeCanceller() {
    }

    public static Object CompositionScopedCoroutineScopeCanceller(CoroutineScope coroutineScope) {
        return new androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller(coroutineScope);
    }

    /**
     * Throws ClassCastException for any object the factory above did not create.
     */
    public static CoroutineScope getCoroutineScope(Object canceller) {
        return ((androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller) canceller).getCoroutineScope();
    }
}
