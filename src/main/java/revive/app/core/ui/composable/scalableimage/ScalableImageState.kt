package revive.app.core.ui.composable.scalableimage

import androidx.compose.runtime.State

/** The photo editor's picture: [imageTransform] is the picture placed for editing, null until one is. */
class ScalableImageState(val imageTransform: State<ScalableImageSource?>) {
    fun isTransformed(): Boolean = imageTransform.value != null
}
