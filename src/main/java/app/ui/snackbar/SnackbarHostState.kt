package app.ui.snackbar

import androidx.annotation.DrawableRes
import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume

/**
 * The app's snackbar queue: a message with an action icon, shown one at a time by
 * [AppSnackbarHost]. [showSnackbar] suspends until the snackbar is dismissed or times out.
 */
class SnackbarHostState {
    class SnackbarData(
        val message: String,
        @DrawableRes val actionIconRes: Int,
        val duration: SnackbarDuration,
        val iconColor: Color,
        private val continuation: CancellableContinuation<Unit>
    ) {
        fun dismiss() {
            if (continuation.isActive) continuation.resume(Unit)
        }
    }

    private val mutex = Mutex()

    var currentSnackbarData by mutableStateOf<SnackbarData?>(null)
        private set

    suspend fun showSnackbar(message: String, @DrawableRes actionIconRes: Int, duration: SnackbarDuration, iconColor: Color) {
        mutex.withLock {
            try {
                suspendCancellableCoroutine { continuation ->
                    currentSnackbarData = SnackbarData(message, actionIconRes, duration, iconColor, continuation)
                }
            } finally {
                currentSnackbarData = null
            }
        }
    }

    /** Dismisses the snackbar on screen; [reason] is kept for logging callers and may be null. */
    fun dismiss(reason: String?) {
        currentSnackbarData?.dismiss()
    }

    /** Ends a timed snackbar after its duration; an indefinite one stays until dismissed. */
    internal suspend fun expire(data: SnackbarData) {
        val millis = when (data.duration) {
            SnackbarDuration.Short -> 4_000L
            SnackbarDuration.Long -> 10_000L
            SnackbarDuration.Indefinite -> return
        }
        delay(millis)
        data.dismiss()
    }
}
