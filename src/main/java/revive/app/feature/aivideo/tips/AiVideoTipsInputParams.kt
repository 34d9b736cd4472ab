package revive.app.feature.aivideo.tips

import contentsource.ContentSource
import revive.app.core.domain.model.LayoutCollectionItem

/** The arguments of the AI-video tips sheet: the style whose photo advice it shows. */
data class AiVideoTipsInputParams(
    val selectedStyle: LayoutCollectionItem.MivoViaStyle,
    val contentSource: ContentSource,
)
