package tracking

import analytics.AnalyticsTracker
import android.content.Context
import coroutines.CoroutineScopeProvider

/**
 * The current analytics session (binding 53).
 */
class SessionCache(
    private val scopeProvider: CoroutineScopeProvider,
    private val context: Context,
    private val analyticsTracker: AnalyticsTracker
)
