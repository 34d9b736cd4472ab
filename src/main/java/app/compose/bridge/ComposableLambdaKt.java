/*
 * Static pass-through to the runtime's rememberComposableLambda. It remembers a ComposableLambda
 * under the given key in the current composition and updates it with block on each call.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

/** Kotlin callers reach androidx.compose.runtime.internal.ComposableLambdaKt (composable facade) through here. */
public final class ComposableLambdaKt {
    private ComposableLambdaKt() {
    }

    public static ComposableLambda rememberComposableLambda(int key, boolean tracked, Object block, Composer composer, int changed) {
        return androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(key, tracked, block, composer, changed);
    }
}
