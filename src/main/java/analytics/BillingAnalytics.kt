package analytics

/**
 * The subscription screen's billing analytics, which its view model takes; none of its events is
 * sent from this tree.
 */
class BillingAnalytics(val analyticsTracker: AnalyticsTracker)
