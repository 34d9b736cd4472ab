package headers

import app.analytics.AnalyticsModule

/**
 * Debug-build settings plugin over the [analyticsModule].
 */
class DebugSettings(private val analyticsModule: AnalyticsModule)
