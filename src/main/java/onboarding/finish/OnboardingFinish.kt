package onboarding.finish

import androidx.navigation.NavController
import app.navigation.destinations.HomeDestination
import app.navigation.destinations.OnboardingFeaturesDestination
import app.navigation.destinations.SubscriptionDestination
import app.offer.OnboardingFull
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import preferences.UserPreferences

/**
 * The onboarding's last step: marks it finished (`is_onboarding_finished`, so later launches go
 * straight to Home), replaces the whole onboarding (from its first screen) with Home, and opens
 * the onboarding offer over it, so closing the offer lands on Home. The processing screens take
 * it once their OfferRequest comes (or after an error); the quiz pager when it is closed without
 * a photo.
 */
fun finishOnboarding(navigator: DestinationsNavigator, userPrefs: UserPreferences) {
    userPrefs.onboardingFinished = true
    navigator.navigate(HomeDestination.INSTANCE.route) {
        popUpTo(OnboardingFeaturesDestination.INSTANCE.route) { inclusive = true }
    }
    navigator.navigate(SubscriptionDestination.buildRouteWith(OnboardingFull(), null))
}

/** [finishOnboarding] on the nav host's controller. */
fun finishOnboarding(navController: NavController, userPrefs: UserPreferences) {
    userPrefs.onboardingFinished = true
    navController.navigate(HomeDestination.INSTANCE.route) {
        popUpTo(OnboardingFeaturesDestination.INSTANCE.route) { inclusive = true }
    }
    navController.navigate(SubscriptionDestination.buildRouteWith(OnboardingFull(), null).route)
}
