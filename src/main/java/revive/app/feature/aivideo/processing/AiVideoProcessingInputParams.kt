package revive.app.feature.aivideo.processing

import contentsource.ContentSource
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.feature.analytics.data.model.CategoryAnalyticProperty

/**
 * The arguments of the AI-video processing screen: the [style] to animate the picked [photos]
 * (content URIs, main photo first) in, the analytics [category] and where the flow started.
 */
data class AiVideoProcessingInputParams(
    val style: LayoutCollectionItem.MivoViaStyle,
    val category: CategoryAnalyticProperty?,
    val photos: ArrayList<String>,
    val contentSource: ContentSource,
)
