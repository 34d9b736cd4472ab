package app.analytics.clients

import android.content.Context

/**
 * One destination of the app's analytics. The setters return the client so calls can be
 * chained; a composite ([app.analytics.CompositeAnalyticsClient]) forwards each call to its clients.
 */
interface AnalyticsClient {
    fun setUserId(userId: String): AnalyticsClient

    /** A null [value] clears the property. */
    fun setUserProperty(name: String, value: String?): AnalyticsClient

    fun trackEvent(name: String, params: Map<String, Any?>): AnalyticsClient

    /** Called once at start-up, before the first event. */
    fun initialize(context: Context) {}

    /** The same as [trackEvent], under the name the direct callers use. */
    fun logEvent(name: String, params: Map<String, Any?> = emptyMap()): AnalyticsClient = trackEvent(name, params)
}
