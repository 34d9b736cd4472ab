package actions

import revive.app.feature.gallery.data.model.ImageContent

/** What a tap in the photo gallery ([gallery.GalleryContent]) asks for. */
sealed class GalleryAction {
    /** The device photo [image] was tapped. */
    data class SelectImage(val image: ImageContent) : GalleryAction()
}
