package app.analytics.clients

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log

/**
 * The analytics logger: in a debuggable build it writes every call to Logcat under the tag
 * "ANALYTICS", so events can be followed while testing; in a release build it writes nothing.
 */
class ContextAnalyticsClient(context: Context) : AnalyticsClient {

    private val enabled: Boolean =
        (context.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE != 0

    private fun write(line: String) {
        if (enabled) Log.d(TAG, line)
    }

    override fun setUserId(userId: String): AnalyticsClient {
        write("setUserId: $userId")
        return this
    }

    override fun setUserProperty(name: String, value: String?): AnalyticsClient {
        write("setUserProperty: $name = $value")
        return this
    }

    override fun trackEvent(name: String, params: Map<String, Any?>): AnalyticsClient {
        write("trackEvent: $name $params")
        return this
    }

    companion object {
        const val TAG = "ANALYTICS"
    }
}
