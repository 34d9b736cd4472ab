/*
 * Clears the subscription manager's pending item once a purchase outcome is final, either
 * purchased or cancelled; any other outcome leaves it in place.
 */
package app.offer

import app.flow.retry.PurchaseOutcome

class ClearPendingPurchaseAction(private val viewModel: SubscriptionViewModel) {
    suspend operator fun invoke(result: PurchaseOutcome) {
        when (result) {
            is PurchaseOutcome.Purchased -> viewModel.subscriptionManager.pendingItem = null
            is PurchaseOutcome.Cancelled -> viewModel.subscriptionManager.pendingItem = null
            else -> {}
        }
    }
}
