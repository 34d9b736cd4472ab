package app.ui.sheet

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.navigation.TabNavigator
import app.navigation.destinations.OnboardingRateAppDestination
import navresults.rememberResultBackNavigator
import rateappsheet.RateAppBottomSheet
import revive.app.feature.rateapp.RateAppResult

/**
 * The onboarding's rate-app step (OnboardingRateAppDestination), opened over a processing screen:
 * the rate-app sheet's content on [vm]; whichever way it ends, its RateAppResult goes back to the
 * processing screen below, which then goes on counting.
 */
internal object SheetComposable {
    @Composable
    fun Show(vm: SheetCallback) {
        val navController = TabNavigator.LocalTabNavigator.current?.navController ?: return
        val entry = LocalViewModelStoreOwner.current as? NavBackStackEntry ?: return
        val result = rememberResultBackNavigator(OnboardingRateAppDestination, RateAppResult::class.java, navController, entry)
        RateAppBottomSheet(result, vm)
    }
}
