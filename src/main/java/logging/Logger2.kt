package logging

import android.util.Log
import time.TimeSource

/**
 * Reports non-fatal errors of a view model to Logcat, stamped with [timeSource]'s time, and keeps
 * the last [MAX_KEPT] of them in [reported] for the screen or tests to read.
 */
class Logger2(private val timeSource: TimeSource) {

    /** A reported error: when, the optional message, and the error. */
    data class Report(val at: Long, val message: String?, val error: Throwable)

    private val kept = ArrayDeque<Report>()

    val reported: List<Report>
        get() = synchronized(kept) { kept.toList() }

    fun report(message: String?, error: Throwable) {
        val report = Report(timeSource.now(), message, error)
        synchronized(kept) {
            kept.addLast(report)
            while (kept.size > MAX_KEPT) kept.removeFirst()
        }
        Log.w(AppLog.TAG, message ?: error.message ?: error.javaClass.name, error)
    }

    companion object {
        const val MAX_KEPT = 20
    }
}
