package tracking

import analytics.AnalyticsDestination
import analytics.AnalyticsTracker

/** Logs [event] to the default destinations. */
fun AnalyticsTracker.logEvent(event: String, parameters: Map<String, Any?>) =
    logEvent(event, parameters, AnalyticsDestination.Defaults)
