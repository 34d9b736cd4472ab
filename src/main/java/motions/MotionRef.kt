package motions

/**
 * A motion as list screens keep it: enough to show its card and open it, with the category it was
 * listed under ([categoryId], -1 when none) and whether the user has it in favourites.
 */
data class MotionRef(
    val id: Long,
    val categoryId: Long,
    val title: String,
    val imageUrl: String,
    val videoUrl: String,
    val isPro: Boolean,
    val favorite: Boolean = false,
)
