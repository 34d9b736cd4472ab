package app.offer

import android.content.Context
import androidx.navigation.NavController
import common.SharedLambdas
import destinations.OfferCategoryDestination
import messages.MessageRepository
import navigation.navigateTo
import paywall.Finish
import paywall.OpenCategories
import paywall.ShowError
import paywall.SubscriptionEvent
import resultnav.ResultNavigator

/** Routes a [SubscriptionEvent] to a message, to navigation or to a result. */
class SubscriptionResultHandler(
    val repository: MessageRepository,
    val context: Context,
    val navController: NavController,
    val router: ResultNavigator,
) : suspend (SubscriptionEvent) -> Unit {
    override suspend fun invoke(event: SubscriptionEvent) {
        // Each event type leads to exactly one outcome. Only Finish returns a result to the
        // previous screen.
        when (event) {
            is ShowError -> {
                // The message is resolved from context on each error, so it follows the current
                // locale.
                val message = context.getString(2131886355)
                repository.show(message)
            }
            is OpenCategories -> navController.navigateTo(OfferCategoryDestination, SharedLambdas(1))
            is Finish -> router.navigateBack(event.result)
        }
    }
}
