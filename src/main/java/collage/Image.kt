/*
 * Collage item pairing an image source with its selection flag.
 */
package collage

import revive.app.core.ui.composable.scalableimage.ScalableImageSource

data class Image(
    val state: ScalableImageSource,
    override val isSelected: Boolean
) : CollageItem
