package resultargs

/** Navigation arguments of the avatar result screen: one generated image of a pack. */
data class AvatarResultNavArgs(
    val selectedImageUrl: String,
    val rediffusionId: String,
    val packId: String,
    val packName: String,
)
