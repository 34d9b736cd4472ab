package app.offer

/**
 * Only completed or canceled results clear the pending purchase; any other result leaves it set.
 */
class ClearPendingPurchaseAction(private val viewModel: SubscriptionViewModel) {
    suspend operator fun invoke(result: O5.PurchaseResult) {
        when (result) {
            is O5.PurchaseCompleted -> viewModel.billingAnalytics.billing.client.purchasesListener.pendingPurchase = null
            is O5.PurchaseCanceled -> viewModel.billingAnalytics.billing.client.purchasesListener.pendingPurchase = null
        }
    }
}
