package app.navigation.features

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.navigation.destinations.OfferBottomSheetDestination
import app.navigation.destinations.SubscriptionDestination
import app.offer.PostOnboardingOffer
import navstate.NavEntryState
import kotlinx.coroutines.launch
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.withResumed
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.spec.DestinationSpec
import resultbinding.ResultBinderNavigator
import revive.app.feature.paywall.presentation.model.PaywallResult
import revive.app.feature.rateapp.RateAppResult
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelBottomSheetResult
import revive.app.feature.subscription.presentation.SubscriptionResult
import revive.app.feature.subscription.presentation.offer.sheet.OfferBottomSheetResult

/**
 * The Home screen's navigation (registered for home_screen by app.main.NavResultRegistrar): the
 * nav controller and the results of the screens Home opens. [Results] acts on the subscription
 * and offer results: a paywall a free user left unsubscribed is followed by the gift offer sheet
 * (unless it was the offer's own paywall), and a taken offer opens the offer paywall
 * (PostOnboardingOffer, which reads the offer paywall config).
 */
class HomeNavBinder(
    val navController: NavController,
    val subscriptionResult: ResultRecipient<DestinationSpec<*>, SubscriptionResult>,
    val rateAppResult: ResultRecipient<DestinationSpec<*>, RateAppResult>,
    val chooseModelResult: ResultRecipient<DestinationSpec<*>, ChooseModelBottomSheetResult>,
    val paywallResult: ResultRecipient<DestinationSpec<*>, PaywallResult>,
    val offerResult: ResultRecipient<DestinationSpec<*>, OfferBottomSheetResult>,
) : ResultBinderNavigator {

    companion object {
        /** Runs [Results] of the Home binder registered in [state], when the nav host registered one. */
        @JvmStatic
        @Composable
        fun Bind(state: NavEntryState) {
            (state.find(HomeNavBinder::class) as HomeNavBinder?)?.Results()
        }
    }

    @Composable
    fun Results() {
        val scope = rememberCoroutineScope()
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        subscriptionResult.onNavResult { result ->
            if (result is NavResult.Value && !result.value.isSubscribed &&
                result.value.token != PostOnboardingOffer.INSTANCE.route
            ) {
                // Opened once Home is back in front (its return transition done), so the sheet
                // stacks on a settled Home.
                scope.launch {
                    lifecycle.withResumed {
                        navController.navigate(OfferBottomSheetDestination.INSTANCE.route) { launchSingleTop = true }
                    }
                }
            }
        }
        offerResult.onNavResult { result ->
            if (result is NavResult.Value && result.value == OfferBottomSheetResult.ACCEPTED) {
                navController.navigate(SubscriptionDestination.buildRouteWith(PostOnboardingOffer.INSTANCE, null).route) {
                    launchSingleTop = true
                }
            }
        }
    }
}

/**
 * The avatars feature screen's navigation (avatars_feature_screen): the nav controller and the
 * paywall, subscription and recent photo sets results it reads.
 */
class AvatarsBinder(
    val navController: NavController,
    val paywallResult: ResultRecipient<DestinationSpec<*>, PaywallResult>,
    val subscriptionResult: ResultRecipient<DestinationSpec<*>, SubscriptionResult>,
    val chooseModelResult: ResultRecipient<DestinationSpec<*>, ChooseModelBottomSheetResult>,
) : ResultBinderNavigator
