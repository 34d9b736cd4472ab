/*
 * Wraps several analytics clients in one list and passes each user ID, user property, event and
 * initialize call to every member in list order. The composite is itself an ArrayList, so members
 * can be added or removed after construction. It is also an AnalyticsClient, so one composite can
 * hold another.
 */
package app.analytics

import app.analytics.clients.AnalyticsClient
import app.diagnostics.Logger2
import app.logging.LogSink
import android.content.Context
import java.util.Objects

class CompositeAnalyticsClient(vararg client: AnalyticsClient): java.util.ArrayList<AnalyticsClient>(client.toList()), AnalyticsClient {

    override fun setUserId(userId: String): AnalyticsClient {
        LogSink.shared.tag("ANALYTICS")
        Logger2.log()
        for (client in this) client.setUserId(userId)
        // Returns the composite rather than a member, so a chained call reaches every client
        // again.
        return this
    }

    override fun setUserProperty(name: String, value: String?): AnalyticsClient {
        LogSink.shared.tag("ANALYTICS")
        Logger2.log()
        for (client in this) client.setUserProperty(name, value)
        return this
    }

    override fun trackEvent(name: String, params: Map<String, Any?>): AnalyticsClient {
        LogSink.shared.tag("ANALYTICS")
        // The message text is built but the log call takes no arguments.
        Objects.toString(params)
        Logger2.log()
        for (client in this) client.trackEvent(name, params)
        return this
    }

    override fun initialize(context: Context) {
        for (client in this) {
            LogSink.shared.tag("ANALYTICS")
            "initialize: " + client::class.java.simpleName
            Logger2.log()
            client.initialize(context)
        }
    }

}
