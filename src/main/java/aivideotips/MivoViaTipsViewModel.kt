package aivideotips

import analytics.AnalyticsDestination
import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import app.mivovia.analytics.MivoViaAnalytics
import editor.EditorConfig
import app.navigation.destinations.MivoViaTipsDestination
import app.navigation2.toArgumentsBundle
import q7.BaseViewModel
import revive.app.core.domain.model.AiVideoGalleryTip
import revive.app.feature.aivideo.tips.AiVideoTipsInputParams

/** What the AI-video tips sheet shows: the picked style's title and its photo [tip], if it has one. */
data class MivoViaTipsState(val styleTitle: String, val tip: AiVideoGalleryTip?)

/** The user closed the AI-video tips sheet. */
data object MivoViaTipsClose

/**
 * The AI-video tips sheet (route `ai_video_tips_bottom_sheet`): which photos work for the
 * selected style. Opening it logs `ai_video_tips_shown`; its only action closes it.
 */
class MivoViaTipsViewModel(
    editorConfig: EditorConfig,
    mivoViaAnalytics: MivoViaAnalytics,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<MivoViaTipsState, MivoViaTipsClose, MivoViaTipsClose>(
    (MivoViaTipsDestination.INSTANCE.parseArguments(savedStateHandle.toArgumentsBundle()) as AiVideoTipsInputParams)
        .let { MivoViaTipsState(it.selectedStyle.title, it.selectedStyle.tip as? AiVideoGalleryTip) }
) {
    private val analytics: AnalyticsTracker = mivoViaAnalytics.tracker

    val inputParams = MivoViaTipsDestination.INSTANCE.parseArguments(savedStateHandle.toArgumentsBundle()) as AiVideoTipsInputParams

    init {
        analytics.logEvent(
            "ai_video_tips_shown",
            mapOf(
                "session_id" to analytics.savedData.sessionId,
                "content_id" to inputParams.selectedStyle.id,
                "source" to inputParams.contentSource.analyticsName,
            ),
            AnalyticsDestination.All,
        )
    }

    override suspend fun handleEvent(event: MivoViaTipsClose) = sendEffect { MivoViaTipsClose }
}
