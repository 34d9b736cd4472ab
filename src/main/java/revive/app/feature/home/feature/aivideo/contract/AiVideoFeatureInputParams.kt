package revive.app.feature.home.feature.aivideo.contract

import contentsource.ContentSource

/**
 * Navigation arguments of the AI-video feature screen: the layout collection whose AI-video
 * styles it lists and where it was opened from.
 */
data class AiVideoFeatureInputParams(
    val collectionId: Long,
    val contentSource: ContentSource,
)
