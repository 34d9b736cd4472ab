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
    /** On to the animated-text screen, onboarding screen [startScreenCount], before the quiz pager. */
    data class OpenAnimatedText(val startScreenCount: Int) : OnboardingFeaturesEffect
}

/** The features the screen presents, as string resources; nothing is loaded. */
data class OnboardingFeaturesState(val features: List<Int>)

/**
 * The first onboarding screen (OnboardingFeaturesDestination): it presents what the app does.
 * Continue goes on to the animated-text screen (this screen is onboarding screen 1, so that one is
 * 2, and the quiz pager after it starts at 3); the onboarding is finished
 * (`is_onboarding_finished`) by the quiz's last step.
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
                sendEffect { OnboardingFeaturesEffect.OpenAnimatedText(startScreenCount = 2) }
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
