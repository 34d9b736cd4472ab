package app.flow.retry

import android.content.Context
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import media.MediaBrowserFactory
import reporter.AnalyticsReporter
import tracking.SessionRepository

/**
 * The user's subscription (binding 27): the store connection from [connectionFactory], purchase
 * reporting through [reporter].
 */
class SubscriptionManager(
    private val context: Context,
    private val connectionFactory: MediaBrowserFactory,
    private val sessionRepository: SessionRepository,
    private val dispatchers: AppDispatchers,
    private val scopeProvider: CoroutineScopeProvider,
    private val reporter: AnalyticsReporter
)
