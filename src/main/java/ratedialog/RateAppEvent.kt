package ratedialog

import mvi.UiEvent

/** What the user does in the rate-app sheet (RateAppViewModel.handleEvent). */
sealed interface RateAppEvent : UiEvent

/** The sheet was closed (back or swipe) before a choice. */
data object RateAppDismissed : RateAppEvent

/** A star rating from 1 to 5. */
data class RatingSubmitted(val rating: Int) : RateAppEvent

/** Rate in the store, after a high rating. */
data object RateTapped : RateAppEvent

/** Close, after a rating. */
data object CloseTapped : RateAppEvent

/** The feedback text after a low rating changed. */
data class FeedbackChanged(val feedback: String) : RateAppEvent

/** Send the feedback draft. */
data object FeedbackSubmitted : RateAppEvent
