/*
 * Forwards two coroutine helpers of the Compose runtime: one runs a suspending block keyed to a
 * single value, and the other builds a coroutine scope bound to the current composition.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Kotlin callers reach androidx.compose.runtime.EffectsKt (composable facade) through here. */
public final class EffectsKt {
    private EffectsKt() {
    }

    /**
     * The composer and changed arguments pass straight through, so the caller must hand on the
     * ones its own composable received.
     */
    public static void LaunchedEffect(Object key1, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, Composer composer, int changed) {
        androidx.compose.runtime.EffectsKt.LaunchedEffect(key1, block, composer, changed);
    }

    public static CoroutineScope createCompositionCoroutineScope(CoroutineContext coroutineContext, Composer composer) {
        return androidx.compose.runtime.EffectsKt.createCompositionCoroutineScope(coroutineContext, composer);
    }
}
