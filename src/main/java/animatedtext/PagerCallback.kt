package animatedtext

import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import app.analytics.events.ReviveEvents
import editor.EditorConfig
import app.navigation.destinations.OnboardingAnimatedTextDestination
import q7.BaseViewModel
import revive.app.feature.onboarding.text.OnboardingAnimatedTextInputParams
import tracking.logEvent

/** What the user does on the onboarding's animated-text screen. */
sealed interface AnimatedTextEvent {
    data object ScreenOpened : AnimatedTextEvent
    data object ContinueClicked : AnimatedTextEvent
}

/** Where the animated-text screen goes next. */
sealed interface AnimatedTextEffect {
    /** On to the quiz pager, whose first page is onboarding screen [startScreenCount]. */
    data class OpenPager(val startScreenCount: Int) : AnimatedTextEffect
}

/** The lines the screen types out (string resources) and its onboarding screen number. */
data class AnimatedTextState(val lines: List<Int>, val screenNumber: Int)

/**
 * The view model of the onboarding's animated-text screen (OnboardingAnimatedTextDestination):
 * it reads the screen's number (`startScreenCount`, OnboardingAnimatedTextInputParams) from its
 * route and, on Continue, opens the quiz pager at the next screen number.
 */
class PagerCallback(
    savedStateHandle: SavedStateHandle,
    events: ReviveEvents,
    editorConfig: EditorConfig,
) : BaseViewModel<AnimatedTextState, AnimatedTextEvent, AnimatedTextEffect>(
    initialState = AnimatedTextState(
        LINES,
        (OnboardingAnimatedTextDestination.INSTANCE.argsFrom(savedStateHandle) as OnboardingAnimatedTextInputParams).startScreenCount,
    )
) {
    private val analytics: AnalyticsTracker = events.analytics

    override suspend fun handleEvent(event: AnimatedTextEvent) {
        val screen = uiState.value.screenNumber
        when (event) {
            AnimatedTextEvent.ScreenOpened ->
                analytics.logEvent("onboarding_screen_open", mapOf("screen" to "animated_text", "screen_count" to screen))
            AnimatedTextEvent.ContinueClicked -> {
                analytics.logEvent("onboarding_continue_tap", mapOf("screen" to "animated_text", "screen_count" to screen))
                sendEffect { AnimatedTextEffect.OpenPager(startScreenCount = screen + 1) }
            }
        }
    }

    private companion object {
        val LINES = listOf(
            revive.app.R.string.onboarding_animated_text_1,
            revive.app.R.string.onboarding_animated_text_2,
            revive.app.R.string.onboarding_animated_text_3,
        )
    }
}
