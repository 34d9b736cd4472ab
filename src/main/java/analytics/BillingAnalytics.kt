package analytics

import app.flow.retry.PurchaseOutcome

/** Billing events: how each subscription purchase attempt ended (purchase_outcome). */
class BillingAnalytics(private val analyticsTracker: AnalyticsTracker) {
    fun purchaseOutcome(outcome: PurchaseOutcome) = analyticsTracker.trackEvent(
        "purchase_outcome",
        mapOf(
            "session_id" to analyticsTracker.session.id,
            "sku" to outcome.productId,
            "outcome" to outcome.javaClass.simpleName,
        ).filterValues { it != null },
    )
}
