package videocollection

import contentsource.ContentSource
import generation.InGenerationStatus
import revive.app.core.domain.model.LayoutCollectionItem

/**
 * What the AI-video feature screen shows: the AI-video styles of its collection, the user's
 * generations still running (with [now] to count their remaining time) and, once the user taps a
 * style while [maxProcessing] generations are running, the message that a new one must wait.
 */
data class VideoCollectionState(
    val isLoading: Boolean = true,
    val loadFailed: Boolean = false,
    val styles: List<LayoutCollectionItem.MivoViaStyle> = emptyList(),
    val running: List<InGenerationStatus> = emptyList(),
    val maxProcessing: Int = 1,
    val limitReached: Boolean = false,
    val now: Long = 0L,
)

/** What the AI-video feature screen tells its view model. */
sealed interface VideoCollectionEvent {
    /** The load failed and the user asked again. */
    data object Retry : VideoCollectionEvent

    /** A style was tapped. */
    data class StyleClicked(val style: LayoutCollectionItem.MivoViaStyle) : VideoCollectionEvent

    /** The "wait for your videos" message was closed. */
    data object LimitDismissed : VideoCollectionEvent

    /** The screen came back to the foreground: the remaining times are counted again. */
    data object Resumed : VideoCollectionEvent

    data object BackClicked : VideoCollectionEvent
}

/** What the AI-video feature screen does once, on its view model's word. */
sealed interface VideoCollectionEffect {
    /** Opens the photo gallery of the AI-video flow for [style]. */
    data class OpenGallery(
        val style: LayoutCollectionItem.MivoViaStyle,
        val contentSource: ContentSource,
    ) : VideoCollectionEffect

    data object Back : VideoCollectionEffect
}
