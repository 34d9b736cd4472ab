package postcardgallery

import origin.ScreenOrigin
import revive.app.feature.postcards.presentation.tutorial.PostcardStyleNavigation

/** The card photo picker's arguments: where the style was picked ([postcardSource]) and the [style]. */
data class PostcardGalleryNavArgs(
    val postcardSource: ScreenOrigin,
    val style: PostcardStyleNavigation,
)
