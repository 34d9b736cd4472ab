package app.offer

import android.content.Context
import bindings.ScreenBindings
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import navigation.NavArgs
import revive.app.feature.subscription.presentation.SubscriptionResult
import revive.app.R

/**
 * Routes a [SubscriptionEffect] to a message, to navigation or to a result: the subscription
 * screen's effect handler ([repository] holds the screen's messages, [router] returns its result).
 */
class SubscriptionResultHandler(
    val repository: ScreenBindings,
    val context: Context,
    val navController: DestinationsNavigator,
    val router: NavArgs,
) : suspend (SubscriptionEffect) -> Unit {
    override suspend fun invoke(event: SubscriptionEffect) {
        // Each event type leads to exactly one outcome.
        when (event) {
            is SubscriptionEffect.PurchaseNotCompleted -> {
                // The message is resolved from context on each error, so it follows the current
                // locale.
                val message = context.getString(R.string.paywall_purchase_not_completed)
                repository.snackbarHostState.showSnackbar(message)
            }
            // The user is pro: the onboarding that opened the paywall carries on with a subscribed
            // result (the categories screen it would open is not in this tree).
            SubscriptionEffect.ContinueOnboarding -> router.navigateBack(SubscriptionResult(true, null, null))
            is SubscriptionEffect.NavigateBack -> event.result?.let { router.navigateBack(it) } ?: router.navigateBack()
        }
    }
}
