package revive.app.feature.stable_diffusion.gallery.presentation.model

import revive.app.feature.gallery.data.model.ImageContent
import java.io.Serializable

/** One selfie offered in the avatars gallery: its place [index], picture [content], Pro-only flag [isVip]. */
data class SelfieUiModel(
    val index: Int,
    val content: ImageContent,
    val isVip: Boolean,
) : Serializable
