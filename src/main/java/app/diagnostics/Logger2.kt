package app.diagnostics

import android.util.Log
import app.logging.LogSink

/**
 * Writes one debug line under the tag set just before through [LogSink.tag] (Timber's
 * `tag(...)` then `d(...)`). Callers that built no message text log an empty line, which still
 * marks the call in Logcat under that tag.
 */
object Logger2 {
    @JvmStatic
    @JvmOverloads
    fun log(message: String? = null) {
        Log.d(LogSink.shared.takeTag(), message ?: "")
    }
}
