package crash

import app.logging.LogSink

/** Records non-fatal errors (the crash reporter; here they go to the app's log). */
class CrashReporter private constructor() {
    fun recordException(error: Throwable) = LogSink.e(error)

    companion object {
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }
}
