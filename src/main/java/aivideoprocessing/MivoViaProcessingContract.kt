package aivideoprocessing

import revive.app.core.domain.model.AiVideoGalleryTip
import revive.app.feature.aivideo.domain.model.AiVideoResult

/** What the AI-video processing screen shows. */
sealed interface MivoViaProcessingState {
    /** The picked photos are being checked. */
    data object Checking : MivoViaProcessingState

    /** The video is being made: [progress] (0..1) is the share of the expected time gone by. */
    data class Processing(val requestId: String, val progress: Float) : MivoViaProcessingState

    /** The backend made the video. */
    data class Done(val result: AiVideoResult) : MivoViaProcessingState

    /** A picked photo cannot be used; the wrong-photo sheet explains why. */
    data object WrongPhoto : MivoViaProcessingState

    /** The request failed; the user may try again. */
    data class Failed(val message: String?) : MivoViaProcessingState
}

/** What the AI-video processing screen tells its view model. */
sealed interface MivoViaProcessingEvent {
    data object RetryClicked : MivoViaProcessingEvent

    data object BackClicked : MivoViaProcessingEvent
}

/** What the AI-video processing screen does once. */
sealed interface MivoViaProcessingEffect {
    /** Opens the result screen on [result] in place of the processing screen. */
    data class OpenResult(val result: AiVideoResult) : MivoViaProcessingEffect

    /** Opens the wrong-photo sheet with the style's [tip], in place of the processing screen. */
    data class OpenWrongPhoto(val tip: AiVideoGalleryTip) : MivoViaProcessingEffect

    data object Back : MivoViaProcessingEffect
}
