package account

import app.analytics.AnalyticsModule
import app.handlers.CompositeHandler
import coroutines.CoroutineScopeProvider

/**
 * The signed-in user's record (binding 18), kept through [store] (a CompositeHandler over the
 * LocalStore).
 */
class UserRepository(
    private val scopeProvider: CoroutineScopeProvider,
    private val store: CompositeHandler,
    private val analyticsModule: AnalyticsModule
)
