package favourites

import revive.app.core.data.local.entity.motion.MotionEntity

/** The Favourites screen: the motions the user marked, newest first, once they are read. */
data class FavouritesState(
    val isLoading: Boolean = true,
    val motions: List<MotionEntity> = emptyList(),
)
