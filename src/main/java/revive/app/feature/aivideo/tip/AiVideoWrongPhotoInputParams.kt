package revive.app.feature.aivideo.tip

import contentsource.ContentSource
import revive.app.core.domain.model.AiVideoGalleryTip

/** The arguments of the AI-video wrong-photo sheet: the style's tip on which photos work. */
data class AiVideoWrongPhotoInputParams(
    val mivoViaGalleryTip: AiVideoGalleryTip,
    val contentSource: ContentSource,
)
