package app.gallery.carousel

import androidx.compose.ui.graphics.GraphicsLayerScope
import app.motion.MotionProgress

// Layer value runs from -maxOffset at no progress up to 0 at full progress
fun MotionOffsetTransform(
    maxOffset: Float,
    progress: MotionProgress,
): GraphicsLayerScope.() -> Unit = {
    translationY = -((1f - progress.fraction()) * maxOffset)
}
