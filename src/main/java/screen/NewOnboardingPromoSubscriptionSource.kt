package screen

import home.HomeState

/** A layout screen state that can give its current home state (to copy a change into). */
interface NewOnboardingPromoSubscriptionSource {
    fun currentState(): HomeState
}
