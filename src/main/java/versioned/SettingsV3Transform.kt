package versioned

import clock.TimeSource
import defaults.DefaultSettingsTransform
import org.json.JSONObject
import settings.Settings
import settings.SettingsTransform

/**
 * Reads version 3 of the settings JSON. Missing values take their defaults; without
 * `expires_at` the settings expire `cache_duration` seconds from now.
 * [kind] is the settings version it was picked for.
 */
class SettingsV3Transform(@JvmField val kind: Int) : SettingsTransform {
    override fun parse(time: TimeSource, json: JSONObject): Settings {
        val cacheDuration = json.optInt("cache_duration", DefaultSettingsTransform.DEFAULT_CACHE_DURATION_SECONDS)
        val features = json.optJSONObject("features") ?: JSONObject()
        val session = json.optJSONObject("session") ?: JSONObject()
        val expiresAt = if (json.has("expires_at")) {
            json.getLong("expires_at")
        } else {
            time.currentTimeMillis() + cacheDuration * 1000L
        }
        return Settings(
            expiresAtMillis = expiresAt,
            cacheDurationSeconds = cacheDuration,
            collectReports = features.optBoolean("collect_reports", true),
            collectAnrs = features.optBoolean("collect_anrs", false),
            maxCustomExceptionEvents = session.optInt("max_custom_exception_events", 8),
            maxCompleteSessionsCount = session.optInt("max_complete_sessions_count", 4),
        )
    }
}
