package onboardingfeatures

import analytics.AnalyticsTracker
import preferences.UserPreferences
import q7.BaseViewModel
import tracking.logEvent

/** What the user does on the onboarding features screen. */
sealed interface OnboardingFeaturesEvent {
    data object ScreenOpened : OnboardingFeaturesEvent
    data object ContinueClicked : OnboardingFeaturesEvent
}

/** Where the onboarding features screen goes next. */
sealed interface OnboardingFeaturesEffect {
    /** Onboarding is done: on to the offer, over the main screen. */
    data object OpenOffer : OnboardingFeaturesEffect
}

/** The features the screen presents, as string resources; nothing is loaded. */
data class OnboardingFeaturesState(val features: List<Int>)

/**
 * The first onboarding screen (OnboardingFeaturesDestination): it presents what the app does.
 * Continue finishes the onboarding (the same `is_onboarding_finished` flag the quiz's last step
 * sets, through [UserPreferences.onboardingFinished]) and asks for the offer, as the quiz's
 * NextClicked does; the quiz pages join between the two once they are in the build.
 */
class OnboardingFeaturesViewModel(
    private val userPrefs: UserPreferences,
    private val analytics: AnalyticsTracker,
) : BaseViewModel<OnboardingFeaturesState, OnboardingFeaturesEvent, OnboardingFeaturesEffect>(
    initialState = OnboardingFeaturesState(FEATURES)
) {
    override suspend fun handleEvent(event: OnboardingFeaturesEvent) {
        when (event) {
            OnboardingFeaturesEvent.ScreenOpened ->
                analytics.logEvent("onboarding_screen_open", mapOf("screen" to "features"))
            OnboardingFeaturesEvent.ContinueClicked -> {
                analytics.logEvent("onboarding_continue_tap", mapOf("screen" to "features"))
                userPrefs.onboardingFinished = true
                sendEffect { OnboardingFeaturesEffect.OpenOffer }
            }
        }
    }

    private companion object {
        val FEATURES = listOf(
            revive.app.R.string.onboarding_feature_animate,
            revive.app.R.string.onboarding_feature_ai_video,
            revive.app.R.string.onboarding_feature_avatars,
            revive.app.R.string.onboarding_feature_cards,
        )
    }
}
