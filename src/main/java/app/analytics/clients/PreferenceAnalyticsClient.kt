package app.analytics.clients

import android.content.Context
import android.content.SharedPreferences

/**
 * The local analytics record, kept in the "analytics" shared preferences: the user id, the user
 * properties ("property_<name>") and, per event name, how often it was tracked
 * ("event_count_<name>") and when last ("event_last_<name>", epoch ms); [eventCount] reads the
 * counts.
 */
class PreferenceAnalyticsClient(context: Context) : AnalyticsClient {

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun setUserId(userId: String): AnalyticsClient {
        prefs.edit().putString(KEY_USER_ID, userId).apply()
        return this
    }

    override fun setUserProperty(name: String, value: String?): AnalyticsClient {
        prefs.edit().apply { if (value == null) remove(PROPERTY + name) else putString(PROPERTY + name, value) }.apply()
        return this
    }

    override fun trackEvent(name: String, params: Map<String, Any?>): AnalyticsClient {
        synchronized(this) {
            prefs.edit()
                .putInt(COUNT + name, prefs.getInt(COUNT + name, 0) + 1)
                .putLong(LAST + name, System.currentTimeMillis())
                .apply()
        }
        return this
    }

    fun eventCount(name: String): Int = prefs.getInt(COUNT + name, 0)

    companion object {
        const val PREFS_NAME = "analytics"
        private const val KEY_USER_ID = "user_id"
        private const val PROPERTY = "property_"
        private const val COUNT = "event_count_"
        private const val LAST = "event_last_"
    }
}
