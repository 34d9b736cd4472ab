package crashlytics

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import settings.SettingsProvider
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.Callable

/**
 * Handles one uncaught exception on the crash worker: writes the fatal event (time, thread and
 * stack trace) as a report, leaves an analytics marker for it, and sends the reports right
 * away when the current settings allow collecting them.
 */
class CrashHandlingTask(
    private val controller: CrashController,
    private val timestamp: Long,
    private val error: Throwable,
    private val thread: Thread,
    private val settingsProvider: SettingsProvider,
) : Callable<Task<Any?>> {

    override fun call(): Task<Any?> {
        val trace = StringWriter()
        error.printStackTrace(PrintWriter(trace))
        controller.reportsDir.mkdirs()
        File(controller.reportsDir, "fatal-$timestamp").writeText(
            "time=$timestamp\nthread=${thread.name}\n$trace"
        )
        controller.pendingEventsDir.mkdirs()
        File(controller.pendingEventsDir, timestamp.toString()).createNewFile()
        val settings = settingsProvider.getSettings()
        if (settings != null && settings.collectReports) {
            controller.reportSender.sendReports(null, controller.workers.common.executor)
        }
        return Tasks.forResult(null)
    }
}
