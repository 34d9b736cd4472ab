package app.gallery.action

import revive.app.core.ui.model.UiLayoutCollectionItem

/**
 * What a motion page of the carousel (app.gallery.carousel.MotionGallery) asks its screen to do.
 */
interface MotionAction {
    /** The user tapped the page of [motion]: animate a photo into it. */
    data class Animate(val motion: UiLayoutCollectionItem.Motion) : MotionAction
}
