package analytics

import app.analytics.AnalyticsModule
import app.analytics.clients.AnalyticsSink

/**
 * Direct access to single destinations of the module, for the calls that must reach exactly one:
 * [firebase] is the Firebase sink (the one client of minimalClient), [productAnalytics] the
 * product-analytics sink (remoteClient, which only fullClient feeds).
 */
class AnalyticsServices(module: AnalyticsModule) {
    val firebase: AnalyticsSink = module.minimalClient.filterIsInstance<AnalyticsSink>().first()
    val productAnalytics: AnalyticsSink = module.remoteClient
}
