package revive.app.feature.rateapp.effect

/** One-off effects of RateAppViewModel, acted on by the rate-app sheet. */
sealed interface RateAppEffect {
    /** Closed before a choice. */
    data object Dismiss : RateAppEffect
    /** Open the app's store page. */
    data object Rate : RateAppEffect
    /** Closed after a rating, without rating in the store or sending feedback. */
    data object CloseFeedBackDialog : RateAppEffect
    /** The feedback was sent. */
    data object SubmitFeedback : RateAppEffect
}
