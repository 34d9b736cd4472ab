package revive.app.feature.aivideo.gallery

import contentsource.ContentSource
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.feature.analytics.data.model.CategoryAnalyticProperty

/** The arguments of the AI-video photo gallery: the picked [style], the analytics [category] and where the flow started. */
data class AiVideoGalleryInputParams(
    val style: LayoutCollectionItem.MivoViaStyle,
    val category: CategoryAnalyticProperty?,
    val contentSource: ContentSource,
)
