package tracking

import analytics.AnalyticsTracker

/**
 * Session state that SubscriptionManager reports through (binding 29).
 */
class SessionRepository(private val analyticsTracker: AnalyticsTracker)
