package crashlytics

/**
 * Appends one line, `timestamp message`, to the core's log file. [kind] 0 is a breadcrumb; a
 * nonzero kind marks the line as a custom log line.
 */
class LogTask(
    private val core: CrashCore,
    private val timestamp: Long,
    private val message: String,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val line = if (kind == 0) "$timestamp $message\n" else "$timestamp [log] $message\n"
        core.logFile.parentFile?.mkdirs()
        core.logFile.appendText(line)
    }
}
