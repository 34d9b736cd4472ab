package tutorialargs

import avatars.PaidType
import revive.app.feature.stable_diffusion.avatars.domain.model.StableDiffusion
import styles.StyleSource

/** Navigation arguments of the avatars tutorial (the selfie rules shown before the gallery). */
data class AvatarTutorialNavArgs(
    val style: StableDiffusion.Style,
    val styleSource: StyleSource,
    val paidType: PaidType,
)
