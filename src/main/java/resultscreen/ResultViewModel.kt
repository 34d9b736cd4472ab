package resultscreen

import analytics.AnalyticsTracker
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.dispatch2.LoadResultCoroutine
import app.flow.retry.SubscriptionManager
import avatars.PreparedAvatarDataSource
import collections.CollectionRepository
import eventtracking.EventTracker
import session.SessionStore
import time.TimeSource
import app.navigation.destinations.ResultScreenDestination
import app.preview.state.ResultCache
import kotlinx.coroutines.launch
import q7.BaseViewModel
import revive.app.feature.result.presentation.model.AnimateResultArguments
import revive.app.feature.result.presentation.views.ExitBottomSheetAction

/**
 * The result screen (result_screen): plays the animated photo its arguments name (the downloaded
 * file when there is one, else the backend's URL), mutes and shares it, and shows the watermark
 * while the user is not pro; removing it asks for the paywall. Leaving asks the exit sheet first,
 * whose choice comes back as [ResultEvent.ExitChosen].
 */
class ResultViewModel(
    collectionRepository: CollectionRepository,
    private val subscriptionManager: SubscriptionManager,
    private val analyticsTracker: AnalyticsTracker,
    preparedAvatarDataSource: PreparedAvatarDataSource,
    eventTracker: EventTracker,
    timeSource: TimeSource,
    sessionStore: SessionStore,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<ResultState, ResultEvent, ResultEffect>(ResultState()) {

    /** The screen's arguments. */
    val navArgs = ResultScreenDestination.argsFrom(savedStateHandle)

    /** The processing results and finished animations of this process, by processing-result id. */
    val resultCache = ResultCache

    init {
        val args = navArgs.arguments
        if (args is AnimateResultArguments) {
            val video = if (args.resultFile.exists()) Uri.fromFile(args.resultFile) else args.resultUrl
            setState { copy(videoUri = video, placeholder = args.resultPlaceholder ?: args.originalUrl, motionId = args.motionId) }
            // The photo's size and the watermark come from the stored result.
            viewModelScope.launch(block = LoadResultCoroutine(this))
        }
        viewModelScope.launch {
            subscriptionManager.state.collect { status -> setState { copy(userIsPro = status.isPro) } }
        }
        analyticsTracker.trackEvent("result_screen_open", mapOf("motion_id" to uiState.value.motionId))
    }

    override suspend fun handleEvent(event: ResultEvent) {
        when (event) {
            ResultEvent.MuteClicked -> setState { copy(muted = !muted) }
            ResultEvent.ShareClicked -> {
                val video = uiState.value.videoUri ?: return
                analyticsTracker.trackEvent("result_share_tap", mapOf("motion_id" to uiState.value.motionId))
                sendEffect { ResultEffect.Share(video) }
            }
            ResultEvent.RemoveWatermarkClicked -> {
                analyticsTracker.trackEvent("result_remove_watermark_tap", emptyMap())
                sendEffect { ResultEffect.OpenPaywall }
            }
            is ResultEvent.SubscriptionResult -> if (event.isSubscribed) setState { copy(userIsPro = true) }
            ResultEvent.BackPressed -> sendEffect { ResultEffect.OpenExitSheet }
            is ResultEvent.ExitChosen -> {
                analyticsTracker.trackEvent("result_exit", mapOf("action" to event.action.name))
                sendEffect { ResultEffect.Close }
            }
        }
    }
}

/** What the result screen shows. */
data class ResultState(
    val videoUri: Uri? = null,
    val placeholder: Uri? = null,
    val motionId: Long = 0L,
    /** The photo's size, for the card's aspect ratio (portrait video until known). */
    val width: Int = 1080,
    val height: Int = 1920,
    val muted: Boolean = false,
    val userIsPro: Boolean = false,
    /** Whether the backend made the video with the watermark (a free user's). */
    val resultWatermarked: Boolean = true,
) {
    /** The watermark shows for free users only. */
    val showWatermark: Boolean get() = !userIsPro && resultWatermarked
}

sealed class ResultEvent {
    data object MuteClicked : ResultEvent()
    data object ShareClicked : ResultEvent()
    data object RemoveWatermarkClicked : ResultEvent()
    data class SubscriptionResult(val isSubscribed: Boolean) : ResultEvent()
    data object BackPressed : ResultEvent()
    data class ExitChosen(val action: ExitBottomSheetAction) : ResultEvent()
}

sealed class ResultEffect {
    data class Share(val video: Uri) : ResultEffect()
    data object OpenPaywall : ResultEffect()
    data object OpenExitSheet : ResultEffect()
    data object Close : ResultEffect()
}
