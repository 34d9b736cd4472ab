package analytics

import app.analytics.AnalyticsModule
import app.analytics.CompositeAnalyticsClient
import app.analytics.screen.AnalyticsScreen

/**
 * The app's analytics entry point (binding 2). Events go to one of [analyticsModule]'s composites,
 * chosen by [AnalyticsDestination], and from there to each of its clients.
 *
 * The tree calls it in several forms; all end in [logEvent]:
 * `logEvent(name, params, destination)`, `track(name, params[, destination])`,
 * `trackEvent(name, params)`, `tracking.logEvent(name, params)`, `logEvent(name, withSessionId)`
 * and `logSimple(name, withSessionId)`. Without a destination an event goes to
 * [AnalyticsDestination.Defaults].
 */
class AnalyticsTracker(val analyticsModule: AnalyticsModule) {

    /** Single destinations, for calls that must reach exactly one. */
    val services = AnalyticsServices(analyticsModule)

    val session = AnalyticsSession()

    /** Session, tab and category shared by every user of this tracker. */
    val savedData = AnalyticsSavedData(session)

    /** [session] under the name other callers use. */
    val sessionInfo: AnalyticsSession
        get() = session

    private fun clientFor(destination: AnalyticsDestination): CompositeAnalyticsClient = when (destination) {
        AnalyticsDestination.All -> analyticsModule.fullClient
        AnalyticsDestination.Defaults -> analyticsModule.defaultClient
        AnalyticsDestination.Firebase -> analyticsModule.minimalClient
    }

    fun logEvent(event: String, parameters: Map<String, Any?>, destination: AnalyticsDestination) {
        clientFor(destination).trackEvent(event, parameters)
    }

    /** An event without parameters; with [withSessionId] it carries the session id. */
    fun logEvent(event: String, withSessionId: Boolean) {
        logEvent(
            event,
            if (withSessionId) mapOf("session_id" to session.id) else emptyMap(),
            AnalyticsDestination.Defaults
        )
    }

    fun logSimple(event: String, withSessionId: Boolean) = logEvent(event, withSessionId)

    fun track(
        event: String,
        parameters: Map<String, Any?>,
        destination: AnalyticsDestination = AnalyticsDestination.Defaults
    ) = logEvent(event, parameters, destination)

    fun trackEvent(event: String, parameters: Map<String, Any?>) =
        logEvent(event, parameters, AnalyticsDestination.Defaults)

    /** A screen view, logged to Firebase as screen_view (as the navigation listener does). */
    fun trackScreen(screen: AnalyticsScreen) {
        logEvent("screen_view", mapOf("screen_name" to screen.screenName), AnalyticsDestination.Firebase)
    }

    /** Sets a user property on every client; a null value clears it. */
    fun setUserProperty(name: String, value: String?) {
        analyticsModule.fullClient.setUserProperty(name, value)
    }

    /** A diagnostic line, sent as "log_message". */
    fun logMessage(message: String) = trackEvent("log_message", mapOf("message" to message))

    /** Same as [logError], under the name the onboarding calls it by. */
    fun trackError(message: String?, error: Throwable) = logError(message, error)

    /** A failure, sent as "log_error" with [message] (or the error's own) and its class. */
    fun logError(message: String?, error: Throwable) = trackEvent(
        "log_error",
        mapOf("message" to (message ?: error.message), "error" to error.javaClass.name),
    )

    /** A tap on content [eventId] ([eventName]) in a collection, with where the flow came from. */
    fun trackItemClick(
        eventId: String?,
        eventName: String?,
        sourceValue: String,
        pageId: String?,
        storiesEventId: String,
        propertyItems: revive.app.feature.analytics.data.model.CategoryAnalyticProperty,
        vote: String?,
        contentType: tracking.ContentType,
    ) = trackEvent(
        "content_tap",
        mapOf(
            "content_id" to eventId,
            "content_name" to eventName,
            "source" to sourceValue,
            "page_id" to pageId,
            "collection_items" to storiesEventId,
            "category_id" to propertyItems.id,
            "category_name" to propertyItems.nameKey,
            "vote" to vote,
            "content_type" to contentType.value,
            "session_id" to session.id,
        ),
    )
}
