package collectiondetails

/**
 * Navigation arguments of an avatar pack's details: the style's [rediffusionId], its name and
 * the collection item id.
 */
data class AvatarCollectionDetailsNavArgs(
    val rediffusionId: String,
    val packName: String,
    val packId: String,
)
