/*
 * Graphics-layer callback that sets the layer's alpha from the given MotionProgress each time the
 * layer block runs; every kind branch assigns that progress as the alpha.
 */
package mivovia.gallery.processing

import motion.MotionProgress

class AlphaLayerLambda(private val provider: MotionProgress, private val kind: Int) : kotlin.jvm.functions.Function1<androidx.compose.ui.graphics.GraphicsLayerScope, Unit> {
    override fun invoke(layer: androidx.compose.ui.graphics.GraphicsLayerScope): Unit {
        when (kind) {
            0 -> layer.alpha = provider.progress()
            1 -> layer.alpha = provider.progress() + 0f
            2 -> layer.alpha = provider.progress() + 0f
            else -> layer.alpha = provider.progress() + 0f
        }
    }
}
