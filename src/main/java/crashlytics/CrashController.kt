package crashlytics

import android.os.Bundle
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File

/**
 * Crash handling of the crash reporter: persists fatal events under [reportsDir], marks them in
 * [pendingEventsDir] for analytics, and sends them through [reportSender]. [reportsSentSource]
 * completes once the reports left over from earlier runs have been handled.
 */
class CrashController(
    @JvmField val workers: CrashWorkers,
    @JvmField val reportsDir: File,
    @JvmField val pendingEventsDir: File,
    @JvmField val reportSender: ReportSender,
    private val analyticsLogger: (String, Bundle) -> Unit,
) {
    @JvmField
    val reportsSentSource = TaskCompletionSource<Any?>()

    companion object {
        /** Analytics event logged for each app exception. */
        const val APP_EXCEPTION_EVENT = "_ae"

        /**
         * Logs one analytics app-exception event per pending marker, with the crash time as
         * its timestamp, and removes the marker.
         */
        @JvmStatic
        fun logPendingEvents(controller: CrashController) {
            val markers = controller.pendingEventsDir.listFiles() ?: return
            for (marker in markers) {
                val timestamp = marker.name.toLongOrNull()
                if (timestamp != null) {
                    val params = Bundle()
                    params.putInt("fatal", 1)
                    params.putLong("timestamp", timestamp)
                    controller.analyticsLogger(APP_EXCEPTION_EVENT, params)
                }
                marker.delete()
            }
        }
    }
}
