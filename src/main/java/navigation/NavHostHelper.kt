package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import app.compose.bridge.NavHostHelperBridge
import app.hardupdate.LaunchGate
import app.navigation.destinations.HomeDestination
import app.navigation.destinations.OnboardingFeaturesDestination
import app.navigation.destinations.SplashDestination
import kotlinx.coroutines.flow.first
import preferences.UserPreferences

/**
 * The main screen's navigation effect over the user's preferences, composed after the themed
 * content (so the nav host has set the graph on the controller). It routes the launch out of the
 * start destination, Splash: a first launch ([UserPreferences.onboardingFinished] false) goes to
 * the onboarding (its first screen, OnboardingFeatures), a returning user to Home; Splash leaves
 * the back stack either way. It acts only when the controller's first destination is Splash, so a
 * back stack restored after recreation (or already moved on) is left as it is.
 */
object NavHostHelper {
    fun PrefsNavigationEffect(userPrefs: UserPreferences, navController: NavHostController, composer: Composer, changed: Int) =
        NavHostHelperBridge.PrefsNavigation(this, userPrefs, navController, composer, changed)

    @Composable
    fun PrefsNavigation(userPrefs: UserPreferences, navController: NavHostController) {
        LaunchedEffect(navController, userPrefs) {
            val entry = navController.currentBackStackEntryFlow.first()
            if (entry.destination.route != SplashDestination.route) return@LaunchedEffect
            navController.navigate(LaunchGate.route(navController.context) ?: launchRoute(userPrefs)) {
                popUpTo(SplashDestination.route) { inclusive = true }
            }
        }
    }

    /** Where a launch goes from Splash: onboarding until it is finished, then Home. */
    fun launchRoute(userPrefs: UserPreferences): String =
        if (userPrefs.onboardingFinished) HomeDestination.INSTANCE.route
        else OnboardingFeaturesDestination.INSTANCE.route
}
