package app.logging

import android.util.Log

/**
 * The app's log front (Timber-like). [tag] names the tag of the next line written on this thread
 * through [log] or [app.diagnostics.Logger2]; a line without a pending tag is written under
 * [DEFAULT_TAG].
 */
class LogSink private constructor() {

    private val pendingTag = ThreadLocal<String?>()

    /** Sets the tag of the next line logged on this thread. */
    fun tag(tag: String): LogSink {
        pendingTag.set(tag)
        return this
    }

    /** Takes the pending tag of this thread (once), or [DEFAULT_TAG]. */
    internal fun takeTag(): String {
        val tag = pendingTag.get()
        pendingTag.remove()
        return tag ?: DEFAULT_TAG
    }

    /** Logs a failure at error level, with its stack trace. */
    fun log(error: Throwable) {
        Log.e(takeTag(), error.message ?: error.javaClass.name, error)
    }

    /** Logs a line at debug level. */
    fun log(message: String? = null) {
        Log.d(takeTag(), message ?: "")
    }

    /** Logs the value [message] builds at debug level; a [Throwable] is logged with its stack trace. */
    fun debug(message: () -> Any?) {
        write(Log.DEBUG, message())
    }

    /** Logs the value [message] builds at info level; a [Throwable] is logged with its stack trace. */
    fun info(message: () -> Any?) {
        write(Log.INFO, message())
    }

    /**
     * Logs [message] at debug level. Calls whose message text was left out of the build
     * (`logger.debug()`) still write an empty line under the pending tag, marking the call.
     */
    fun debug(message: String? = null) {
        write(Log.DEBUG, message ?: "")
    }

    /** Logs [message] at info level; without one, an empty line marks the call. */
    fun info(message: String? = null) {
        write(Log.INFO, message ?: "")
    }

    /** Logs [message] at warning level; without one, an empty line marks the call. */
    fun warn(message: String? = null) {
        write(Log.WARN, message ?: "")
    }

    private fun write(priority: Int, value: Any?) {
        val tag = takeTag()
        if (value is Throwable) {
            val text = value.message ?: value.javaClass.name
            if (priority == Log.INFO) Log.i(tag, text, value) else Log.d(tag, text, value)
        } else {
            Log.println(priority, tag, value.toString())
        }
    }

    companion object {
        const val DEFAULT_TAG = "Revive"

        /** The one instance; [logger] is the same object under the name other callers use. */
        @JvmField
        val shared = LogSink()

        @JvmStatic
        val logger: LogSink
            get() = shared

        /** Logs a failure at error level through [shared] (Timber's `e`). */
        @JvmStatic
        fun e(error: Throwable) = shared.log(error)
    }
}
