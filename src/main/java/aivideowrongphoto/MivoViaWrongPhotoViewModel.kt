package aivideowrongphoto

import analytics.AnalyticsDestination
import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import app.mivovia.analytics.MivoViaAnalytics
import app.navigation.destinations.MivoViaWrongPhotoDestination
import app.navigation2.toArgumentsBundle
import q7.BaseViewModel
import revive.app.core.domain.model.AiVideoGalleryTip
import revive.app.feature.aivideo.tip.AiVideoWrongPhotoInputParams

/** The user asked to pick another photo. */
data object MivoViaWrongPhotoClose

/**
 * The AI-video wrong-photo sheet (route `ai_video_wrong_photo_bottom_sheet`): a picked photo
 * could not be used; it shows the style's photo tip, logs `ai_video_wrong_photo_shown`, and its
 * action closes it, back to the photo gallery.
 */
class MivoViaWrongPhotoViewModel(
    mivoViaAnalytics: MivoViaAnalytics,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<AiVideoGalleryTip, MivoViaWrongPhotoClose, MivoViaWrongPhotoClose>(
    (MivoViaWrongPhotoDestination.INSTANCE.parseArguments(savedStateHandle.toArgumentsBundle()) as AiVideoWrongPhotoInputParams)
        .mivoViaGalleryTip
) {
    private val analytics: AnalyticsTracker = mivoViaAnalytics.tracker

    init {
        val params = MivoViaWrongPhotoDestination.INSTANCE.parseArguments(savedStateHandle.toArgumentsBundle()) as AiVideoWrongPhotoInputParams
        analytics.logEvent(
            "ai_video_wrong_photo_shown",
            mapOf("session_id" to analytics.savedData.sessionId, "source" to params.contentSource.analyticsName),
            AnalyticsDestination.All,
        )
    }

    override suspend fun handleEvent(event: MivoViaWrongPhotoClose) = sendEffect { MivoViaWrongPhotoClose }
}
