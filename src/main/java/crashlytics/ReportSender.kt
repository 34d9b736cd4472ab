package crashlytics

import android.util.Log
import java.io.File
import java.util.concurrent.Executor

/**
 * Sends the crash reports persisted in [reportsDir] through [transport]; a report is deleted
 * once the transport accepts it and kept for the next run otherwise.
 */
class ReportSender(
    private val reportsDir: File,
    private val transport: (File) -> Boolean,
) {
    /**
     * Sends every stored report on [executor]. [dataCollectionToken] is null when sending was
     * not gated on the user's consent.
     */
    fun sendReports(dataCollectionToken: String?, executor: Executor) {
        executor.execute {
            val reports = reportsDir.listFiles()?.sortedBy { it.name } ?: return@execute
            for (report in reports) {
                if (transport(report)) {
                    report.delete()
                } else {
                    Log.w("FirebaseCrashlytics", "Could not send report " + report.name + "; keeping it", null)
                }
            }
        }
    }
}
