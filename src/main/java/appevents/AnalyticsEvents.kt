package appevents

import analytics.AnalyticsTracker

/**
 * A screen's analytics events, sent through [tracker]. [kind] is the number the DI graph builds
 * it with for each screen (0, 4, 6, 8, ...); it is sent with each event as "events_kind".
 */
class AnalyticsEvents(
    val tracker: AnalyticsTracker,
    @JvmField val kind: Int = 0
) {
    /** Sends [event] with [parameters]. */
    fun log(event: String, parameters: Map<String, Any?> = emptyMap()) {
        tracker.trackEvent(event, parameters + ("events_kind" to kind))
    }

    /** An error a screen showed to the user. */
    fun logError(screen: String, error: Throwable) {
        log("error_shown", mapOf("source" to screen, "error" to (error.message ?: error.javaClass.simpleName)))
    }
}
