package revive.app.core.ui.composable.scalableimage

import revive.app.core.ui.model.util.BoundingBox
import revive.app.feature.gallery.data.model.ImageContent

/** How a picture is scaled for display or processing. */
sealed interface ScaleMode {
    /** The picture at its own size. */
    data object Original : ScaleMode

    /** Fitted into its parent, with corners rounded by [cornerRadius]. */
    data class FitParent(val cornerRadius: Float) : ScaleMode
}

/** A picked picture ([content]) and how it is shown. */
data class ScalableImageSource(
    val content: ImageContent,
    val scaleMode: ScaleMode,
)

/** A picture to process: [content] scaled by [scaleMode] and cropped to [relativeCropRect] (0..1 of its size). */
data class ScaledImage(
    val content: ImageContent,
    val scaleMode: ScaleMode,
    val relativeCropRect: BoundingBox,
)
