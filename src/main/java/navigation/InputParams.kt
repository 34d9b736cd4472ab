package navigation

import androidx.lifecycle.SavedStateHandle
import revive.app.feature.onboarding.pager.OnboardingPagerInputParams

/**
 * The onboarding pager's route arguments from its view model's [handle] (the nav back-stack
 * entry's arguments). Like OnboardingPagerDestination.parseArguments, a missing count throws.
 */
fun readInputParams(handle: SavedStateHandle): OnboardingPagerInputParams =
    OnboardingPagerInputParams(
        handle.get<Int>("startScreenCount")
            ?: throw RuntimeException("'startScreenCount' argument is mandatory, but was not present!")
    )
