package ratedialog

/**
 * What the rate-app sheet shows: the stars ([Initial]), the store prompt after a rating of 4 or 5
 * ([RateInStore]), or the feedback form after a lower one ([FeedbackDraft]).
 */
sealed interface RateAppUiModel {
    data object Initial : RateAppUiModel
    data object RateInStore : RateAppUiModel
}

/** The feedback form: the text so far, and whether Send is enabled (the text is not empty). */
data class FeedbackDraft(val feedback: String, val isSubmitEnabled: Boolean) : RateAppUiModel
