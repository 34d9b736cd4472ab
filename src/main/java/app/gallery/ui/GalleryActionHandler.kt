package app.gallery.ui

import app.gallery.model.SelfieGalleryAction

/** A button of the selfie gallery: [kind] 0 back, 1 camera, 2 list the pictures again, 3 clear the picks, else continue. */
class GalleryActionHandler(private val actions: GalleryViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        actions.onEvent(
            when (kind) {
                0 -> SelfieGalleryAction.BACK
                1 -> SelfieGalleryAction.CAMERA
                2 -> SelfieGalleryAction.RELOAD
                3 -> SelfieGalleryAction.CLEAR
                else -> SelfieGalleryAction.CONTINUE
            }
        )
    }
}
