package app.callbacks

import app.gallery.model.SelfieGalleryAction
import app.gallery.ui.GalleryViewModel

/** A picker callback with an argument: [kind] 3 is a picture tapped while the most are picked (the argument is unused). */
class ActionCallback(private val actions: GalleryViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            3 -> actions.onEvent(SelfieGalleryAction.LIMIT_REACHED)
            else -> throw IllegalArgumentException("No picker callback of kind $kind")
        }
    }
}
