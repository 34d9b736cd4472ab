package settings

/**
 * Crash-reporting settings as served by the settings endpoint or cached on disk.
 */
data class Settings(
    val expiresAtMillis: Long,
    val cacheDurationSeconds: Int,
    val collectReports: Boolean,
    val collectAnrs: Boolean,
    val maxCustomExceptionEvents: Int,
    val maxCompleteSessionsCount: Int,
) {
    fun isExpired(nowMillis: Long): Boolean = expiresAtMillis < nowMillis
}
