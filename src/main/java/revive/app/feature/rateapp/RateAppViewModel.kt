/*
 * Drives the rate-app dialog. Construction logs that the popup was shown and records a preference
 * flag. After that, handleEvent turns each dialog event into either a new RateAppUiModel state or
 * an effect. A submitted rating sends the state to the store prompt or to an empty feedback draft,
 * and later FeedbackChanged and FeedbackSubmitted events act only while that draft is the current
 * state. Every analytics event carries the same "save" popup source.
 */
package revive.app.feature.rateapp

import app.mivovia.analytics.MivoViaAnalytics as AiVideoAnalytics
import mvi.UiEvent
import preferences.UserPreferences
import ratedialog.CloseTapped
import ratedialog.FeedbackChanged
import ratedialog.FeedbackDraft
import ratedialog.FeedbackSubmitted
import ratedialog.RateAppDismissed
import ratedialog.RateAppEvent
import ratedialog.RateAppUiModel
import ratedialog.RateTapped
import ratedialog.RatingSubmitted
import revive.app.feature.rateapp.effect.RateAppEffect
import tracking.logEvent
import q7.BaseViewModel

internal class RateAppViewModel(
    private val analytics: AiVideoAnalytics,
    userPreferences: UserPreferences
) : BaseViewModel<RateAppUiModel, UiEvent, RateAppEffect>(
    initialState = RateAppUiModel.Initial
) {

    /**
     * Runs once per instance, so each new view model logs a fresh "shown" event and writes the
     * preference as true again.
     */
    init {
        analytics.tracker.logEvent(
            "rate_app_popup_shown", mapOf("popup_source" to "save")
        )
        userPreferences.store.putBoolean("rate_app_dialog_shown", true)
    }

    override suspend fun handleEvent(event: UiEvent) {
        // The cast accepts only RateAppEvent; any other UiEvent throws here before a branch is
        // chosen.
        when (val rateEvent = event as RateAppEvent) {
            is RateAppDismissed -> {
                emit { RateAppEffect.Dismiss }
            }

            is RatingSubmitted -> {
                analytics.tracker.logEvent(
                    "rate_app_submit_tap", mapOf(
                        "rating" to rateEvent.rating,
                        "popup_source" to "save"
                    )
                )
                // High ratings lead to the store prompt, low ones to the feedback form
                if (rateEvent.rating >= 4) {
                    setState { RateAppUiModel.RateInStore }
                } else {
                    // A rating of 3 lands here and starts a draft with empty text and submit
                    // disabled; a rating of 4 or 5 goes to RateInStore instead.
                    setState { FeedbackDraft(feedback = "", isSubmitEnabled = false) }
                }
            }

            is RateTapped -> {
                analytics.tracker.logEvent(
                    "rate_app_tap", mapOf("popup_source" to "save")
                )
                emit { RateAppEffect.Rate }
            }

            is CloseTapped -> {
                emit { RateAppEffect.CloseFeedBackDialog }
            }

            is FeedbackChanged -> {
                // The edit is dropped outside the draft state. Inside it, the text "ok" enables
                // submit, an empty string disables it, and whitespace alone still counts as
                // non-empty.
                val draft = uiState.value as? FeedbackDraft ?: return
                val updated = draft.copy(
                    feedback = rateEvent.feedback,
                    isSubmitEnabled = rateEvent.feedback.isNotEmpty()
                )
                setState { updated }
            }

            is FeedbackSubmitted -> {
                // Submitting with no draft showing does nothing: no analytics event and no effect.
                val draft = uiState.value as? FeedbackDraft ?: return
                analytics.tracker.logEvent(
                    "rate_app_feedback_submit", mapOf(
                        "feedback" to draft.feedback,
                        "popup_source" to "save"
                    )
                )
                emit { RateAppEffect.SubmitFeedback }
            }
        }
    }
}
