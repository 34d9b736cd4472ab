package app.offer

import s5.SubscriptionStates

/**
 * Reacts to purchase state changes; only the purchased state has effects here.
 */
class TrialStartedTracker(private val viewModel: SubscriptionViewModel) {
    suspend operator fun invoke(newSubState: O5.PurchaseState) {
        when {
            SubscriptionStates.isPurchased(newSubState) -> {
                viewModel.onPurchaseCompleted()
                // If the state is not loaded or no plan is selected, the trial event is skipped
                // but ClearStatus is still sent.
                val currentState = viewModel.state.flow.value as? Bb.LoadedState
                val subInfo = currentState?.let { SubscriptionStates.selectedPlan(it) }
                if (subInfo != null) {
                    // A free pricing phase in any offer means a trial has started
                    val hasFreeTrial = subInfo.productDetails.subscriptionOfferDetails?.any { offerDetails ->
                        offerDetails.pricingPhases.pricingPhaseList.any { it.priceAmountMicros == 0L }
                    } == true
                    if (hasFreeTrial) {
                        viewModel.analytics.tracker.client.logEvent(
                            "braze_trial_started",
                            mapOf("session_id" to viewModel.analytics.session.sessionId)
                        )
                    }
                }
                // Sent after every completed purchase, trial or not.
                viewModel.sendEffect(ClearStatus(viewModel, 3))
            }
            newSubState is O5.PurchaseFailure -> {
                val error = newSubState.reason
            }
            else -> {}
        }
    }
}
