package app.mivovia.result

import analytics.AnalyticsDestination
import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.mivovia.MivoViaRepository
import app.navigation.destinations.MivoViaResultDestination
import app.navigation2.toArgumentsBundle
import kotlinx.coroutines.launch
import q7.BaseViewModel
import revive.app.feature.aivideo.domain.model.AiVideoResult

/** What the AI-video result screen tells its view model. */
sealed interface MivoViaResultEvent {
    data object ShareClicked : MivoViaResultEvent

    data object DoneClicked : MivoViaResultEvent
}

/** What the AI-video result screen does once. */
sealed interface MivoViaResultEffect {
    /** Offers the video at [url] to the apps that share links. */
    data class Share(val url: String) : MivoViaResultEffect

    data object Close : MivoViaResultEffect
}

/**
 * The AI-video result screen: shows the finished video of its argument. The result is already
 * stored (MivoViaRepository keeps it until the backend's expiry); opening it marks it seen, so the
 * home screen's "ready" banner for it goes away. Sharing hands the video link on.
 */
class MivoViaResultViewModel(
    private val repository: MivoViaRepository,
    private val analytics: AnalyticsTracker,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<AiVideoResult, MivoViaResultEvent, MivoViaResultEffect>(
    (MivoViaResultDestination.fromBundle(savedStateHandle.toArgumentsBundle())).mivoViaResult
) {
    init {
        viewModelScope.launch {
            runCatching { repository.markAsViewed(uiState.value.videos.map { it.url }) }
        }
        analytics.logEvent(
            "ai_video_result_open",
            mapOf("session_id" to analytics.savedData.sessionId, "content_id" to uiState.value.mask),
            AnalyticsDestination.All,
        )
    }

    override suspend fun handleEvent(event: MivoViaResultEvent) {
        when (event) {
            MivoViaResultEvent.ShareClicked -> {
                val url = uiState.value.videos.firstOrNull()?.url ?: return
                analytics.logEvent("ai_video_result_share", mapOf("content_id" to uiState.value.mask), AnalyticsDestination.All)
                sendEffect { MivoViaResultEffect.Share(url) }
            }

            MivoViaResultEvent.DoneClicked -> sendEffect { MivoViaResultEffect.Close }
        }
    }
}
