package galleryargs

import avatars.PaidType
import revive.app.feature.stable_diffusion.avatars.domain.model.StableDiffusion
import styles.StyleSource

/** Navigation arguments of the avatars selfie gallery. */
data class AvatarGalleryNavArgs(
    val style: StableDiffusion.Style,
    val styleSource: StyleSource,
    val paidType: PaidType,
)
