package favourites

import mvi.UiEvent
import revive.app.core.data.local.entity.motion.MotionEntity

/** What the user does on the Favourites screen. */
sealed interface FavouritesEvent : UiEvent {
    data class MotionClicked(val motion: MotionEntity) : FavouritesEvent

    /** Un-favourite the motion; it leaves the list. */
    data class RemoveClicked(val motion: MotionEntity) : FavouritesEvent

    /** The empty list's button: go and find motions. */
    data object ExploreClicked : FavouritesEvent
}

/** What the Favourites screen asks its host to do. */
sealed interface FavouritesEffect {
    data class OpenMotion(val motionId: Long) : FavouritesEffect

    /** Open the Home tab, where motions are picked. */
    data object OpenHome : FavouritesEffect
}
