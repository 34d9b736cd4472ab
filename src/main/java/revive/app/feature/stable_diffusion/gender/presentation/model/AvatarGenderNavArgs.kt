package revive.app.feature.stable_diffusion.gender.presentation.model

import avatars.PaidType
import revive.app.feature.stable_diffusion.avatars.domain.model.StableDiffusion
import revive.app.feature.stable_diffusion.gallery.presentation.model.SelfieUiModel
import styles.StyleSource

/** Navigation arguments of the avatar gender screen: the style and the chosen selfies. */
data class AvatarGenderNavArgs(
    val style: StableDiffusion.Style,
    val paidType: PaidType,
    val styleSource: StyleSource,
    val selfies: List<SelfieUiModel>,
)
