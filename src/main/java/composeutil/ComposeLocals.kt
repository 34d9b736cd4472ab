package composeutil

import androidx.compose.runtime.Composer
import androidx.lifecycle.compose.LocalLifecycleOwner

/** Composition locals read with an explicit composer. */
object ComposeLocals {
    /** The current LocalLifecycleOwner; [key] and [tracked] are the caller's group key and flag, not needed to read it. */
    @Suppress("UNUSED_PARAMETER")
    fun currentLifecycleOwner(key: Int, composer: Composer, tracked: Boolean): Any =
        app.compose.bridge.Composer.consume(composer, LocalLifecycleOwner)
}
