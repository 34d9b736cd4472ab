package defaults

import clock.TimeSource
import org.json.JSONObject
import settings.Settings
import settings.SettingsTransform

/**
 * Settings for a JSON of unknown version: its content is not trusted, so every value is the
 * default and the settings expire after the default cache duration of one hour.
 * [kind] is the settings version it was picked for.
 */
class DefaultSettingsTransform(@JvmField val kind: Int) : SettingsTransform {
    override fun parse(time: TimeSource, json: JSONObject): Settings =
        Settings(
            expiresAtMillis = time.currentTimeMillis() + DEFAULT_CACHE_DURATION_SECONDS * 1000L,
            cacheDurationSeconds = DEFAULT_CACHE_DURATION_SECONDS,
            collectReports = true,
            collectAnrs = false,
            maxCustomExceptionEvents = 8,
            maxCompleteSessionsCount = 4,
        )

    companion object {
        const val DEFAULT_CACHE_DURATION_SECONDS = 3600
    }
}
