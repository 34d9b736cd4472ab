package app.analytics.clients

import android.content.Context
import app.events.ExternalEvent
import app.events.ExternalEventSender

/**
 * Hands every analytics call to the [ExternalEventSender], which passes it on to the external
 * (marketing / push) SDKs that listen there. Events go with their non-null parameters.
 */
class ExternalEventAnalyticsClient(
    context: Context,
    private val sender: ExternalEventSender
) : AnalyticsClient {

    private val packageName: String = context.packageName

    override fun setUserId(userId: String): AnalyticsClient {
        sender.send(ExternalEvent.UserId(userId))
        return this
    }

    override fun setUserProperty(name: String, value: String?): AnalyticsClient {
        sender.send(ExternalEvent.UserProperty(name, value))
        return this
    }

    override fun trackEvent(name: String, params: Map<String, Any?>): AnalyticsClient {
        @Suppress("UNCHECKED_CAST")
        sender.send(ExternalEvent.Event(name, params.filterValues { it != null } as Map<String, Any>, packageName))
        return this
    }
}
