package crashlytics

import java.io.File

/**
 * State shared by the crash reporter for one process run: when it started, its workers and
 * the log file that breadcrumbs are appended to.
 */
class CrashCore(
    @JvmField val startTime: Long,
    @JvmField val workers: CrashWorkers,
    @JvmField val logFile: File,
)
