package contract

import mvi.OnboardingStateBase

/** The blocker ("illinois") screen's state: the screen holds nothing that changes. */
data object OnboardingState : OnboardingStateBase

/** What the blocker screen sends its view model (app.ui.screens.ScreenViewModel). */
sealed interface ScreenEvent

data object BackEvent : ScreenEvent

/** The user asks to copy their account id. */
data object CopyUserIdEvent : ScreenEvent

/** The user asks to write to support. */
data object RefreshEvent : ScreenEvent
