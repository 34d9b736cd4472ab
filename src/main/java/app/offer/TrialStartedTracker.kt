/*
 * Reacts to purchase outcomes. On a completed purchase it notifies the view model. If the selected
 * product in the loaded state has any zero-priced pricing phase, it logs a trial-started event
 * with the session id. It then sends the kind-3 subscription callback effect. A failed outcome has
 * its message read, and every other outcome does nothing.
 */
package app.offer

import app.flow.retry.PurchaseOutcome
import paywall.LoadedState
import selection.selectedProduct

class TrialStartedTracker(private val viewModel: SubscriptionViewModel) {
    suspend operator fun invoke(newSubState: PurchaseOutcome) {
        when {
            newSubState is PurchaseOutcome.Purchased -> {
                viewModel.onPurchaseCompleted()
                // If the state is not a LoadedState or nothing is selected, no trial event is
                // logged, but the callback below is still sent.
                val currentState = viewModel.stateHolder.value as? LoadedState
                val subInfo = currentState?.selectedProduct()
                if (subInfo != null) {
                    // A free pricing phase in any offer means a trial has started
                    val hasFreeTrial = subInfo.productDetails.subscriptionOfferDetails?.any { offerDetails ->
                        offerDetails.pricingPhases.pricingPhaseList.any { it.priceAmountMicros == 0L }
                    } == true
                    if (hasFreeTrial) {
                        viewModel.reviveAnalytics.tracker.events.log(
                            "braze_trial_started",
                            mapOf("session_id" to viewModel.reviveAnalytics.session.sessionId)
                        )
                    }
                }
                // Sent after every completed purchase, trial or not: the subscribed result goes back
                // to the opener.
                viewModel.sendEffect(SubscriptionCallback(viewModel, 3))
            }
            newSubState is PurchaseOutcome.Failed -> {
                val error = newSubState.message
            }
            else -> {}
        }
    }
}
