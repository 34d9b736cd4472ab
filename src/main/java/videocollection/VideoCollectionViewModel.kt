/*
 * Loads the styles of the collection named by the screen arguments, mirrors the running
 * generations into state, and decides whether a tapped style may open the gallery. init reads the
 * processing limit and the current time, then starts two coroutines in viewModelScope: one
 * collecting generations and one running the first load. Events arrive through handleEvent, and
 * results go back to the screen through BaseViewModel's setState and sendEffect. A tap opens the
 * gallery only while fewer generations run than maxProcessing; otherwise it sets limitReached,
 * which raises the dialog.
 */
package videocollection

import analytics.AnalyticsDestination
import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.mivovia.MivoViaRepository
import app.navigation.destinations.MivoViaFeatureDestination
import collections.CollectionRepository
import content.FeatureFlagSource
import content.KEY_AI_VIDEO_MAX_PROCESSING_COUNT
import generation.InGenerationStatus
import kotlinx.coroutines.launch
import q7.BaseViewModel
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.feature.home.feature.aivideo.contract.AiVideoFeatureInputParams
import time.TimeSource

/**
 * The AI-video feature screen (view-model binding 0; its destination knows it as DialogCallback):
 * loads the AI-video styles of the collection named by the screen's arguments, follows the
 * user's running generations in [mivoViaRepository], and opens the gallery for a tapped style
 * unless as many generations as the remote config allows ([featureFlags], AI-video group) are
 * still running.
 */
class VideoCollectionViewModel(
    private val collectionRepository: CollectionRepository,
    private val mivoViaRepository: MivoViaRepository,
    private val featureFlags: FeatureFlagSource,
    private val analytics: AnalyticsTracker,
    private val timeSource: TimeSource,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<VideoCollectionState, VideoCollectionEvent, VideoCollectionEffect>(VideoCollectionState()) {

    /** The collection and launch source this screen was opened with. */
    val params: AiVideoFeatureInputParams = MivoViaFeatureDestination.argsFrom(savedStateHandle)

    init {
        // Any config value that is not positive falls back to 1. For example, 0 gives 1 and 3
        // gives 3.
        val maxProcessing = featureFlags.config.getLong(KEY_AI_VIDEO_MAX_PROCESSING_COUNT).toInt().takeIf { it > 0 } ?: 1
        setState { copy(maxProcessing = maxProcessing, now = timeSource.now()) }
        viewModelScope.launch {
            // Each emission replaces running with only the InGenerationStatus entries and
            // refreshes now, so the remaining minutes are recounted against the new list.
            mivoViaRepository.generations.collect { statuses ->
                setState { copy(running = statuses.filterIsInstance<InGenerationStatus>(), now = timeSource.now()) }
            }
        }
        // Launched on its own coroutine, so the first load does not wait behind the generations
        // collector above.
        viewModelScope.launch { load() }
    }

    override suspend fun handleEvent(event: VideoCollectionEvent) {
        when (event) {
            VideoCollectionEvent.Retry -> load()
            is VideoCollectionEvent.StyleClicked -> openStyle(event.style)
            VideoCollectionEvent.LimitDismissed -> setState { copy(limitReached = false) }
            VideoCollectionEvent.Resumed -> setState { copy(now = timeSource.now()) }
            VideoCollectionEvent.BackClicked -> sendEffect { VideoCollectionEffect.Back }
        }
    }

    private suspend fun load() {
        // The failure flag is cleared first, so a retry shows the spinner instead of the old
        // error.
        setState { copy(isLoading = true, loadFailed = false) }
        // The collection id goes to the repository as a string. Success keeps only the
        // MivoViaStyle items; failure ends loading with loadFailed set.
        collectionRepository.loadCategoryItems(params.collectionId.toString())
            .onSuccess { items ->
                setState { copy(isLoading = false, styles = items.filterIsInstance<LayoutCollectionItem.MivoViaStyle>()) }
            }
            .onFailure { setState { copy(isLoading = false, loadFailed = true) } }
    }

    private fun openStyle(style: LayoutCollectionItem.MivoViaStyle) {
        val state = uiState.value
        // Uses the current state snapshot. With maxProcessing 1 and one running generation, 1 >= 1
        // blocks the tap; with none running it passes.
        if (state.running.size >= state.maxProcessing) {
            setState { copy(limitReached = true) }
            return
        }
        // Logged only for taps that go on to open the gallery; taps blocked by the limit return
        // before this.
        analytics.logEvent(
            "ai_video_style_click",
            mapOf(
                "session_id" to analytics.savedData.sessionId,
                "style_id" to style.id,
                "style_title" to style.title,
                "collection_id" to params.collectionId,
                "source" to params.contentSource.analyticsName,
            ),
            AnalyticsDestination.All,
        )
        sendEffect { VideoCollectionEffect.OpenGallery(style, params.contentSource) }
    }
}
