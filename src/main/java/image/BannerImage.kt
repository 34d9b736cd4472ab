package image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The banner art call form `BannerImage.Image(model, …)`: shows the drawable [model] through
 * [images.BannerImage].
 */
object BannerImage {
    @Composable
    fun Image(model: Int, contentDescription: String?, modifier: Modifier) =
        images.BannerImage(model, contentDescription, modifier)
}
