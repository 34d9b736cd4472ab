package analyticsbackend

import android.content.Context
import app.analytics.AnalyticsModule
import coroutines.CoroutineScopeProvider

/**
 * Start-up task (view-model binding 32) that brings up the analytics backend over [analyticsModule].
 */
class AnalyticsBackend(
    private val scopeProvider: CoroutineScopeProvider,
    private val context: Context,
    private val analyticsModule: AnalyticsModule
)
