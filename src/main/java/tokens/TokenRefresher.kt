package tokens

import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * Refreshes a token in the background: [refreshTask] is posted on [handler] after
 * [delaySeconds], and [nextRefreshTime] is when that happens (epoch millis).
 */
class TokenRefresher(@JvmField val refreshTask: Runnable) {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    var delaySeconds: Long = 30L

    @JvmField
    var nextRefreshTime: Long = -1L

    /** Verbose logging under the "TokenRefresher" tag. */
    class RefreshLog(private val tag: String) {
        fun v(message: String) {
            if (Log.isLoggable(tag, Log.VERBOSE)) {
                Log.v(tag, message)
            }
        }
    }

    companion object {
        @JvmField
        val logger = RefreshLog("TokenRefresher")
    }
}
