package navigation

import androidx.lifecycle.SavedStateHandle
import app.navigation.destinations.OnboardingPagerDestination
import revive.app.feature.onboarding.pager.OnboardingPagerInputParams

/** The onboarding pager's route arguments from its view model's [handle], read by its destination. */
fun readInputParams(handle: SavedStateHandle): OnboardingPagerInputParams =
    OnboardingPagerDestination.INSTANCE.argsFrom(handle) as OnboardingPagerInputParams
