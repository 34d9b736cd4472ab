/*
 * Holds an image id, a motion id, index-pair mappings and two flags.
 */
package app.model.face

data class Placeface(
    val imageId: String,
    val motionId: String,
    val mappings: ArrayList<Pair<Int, Int>>,
    override val hasWatermark: Boolean,
    val applyBlurEffect: Boolean
) : WatermarkStatus {
    /**
     * Mirrors applyBlurEffect.
     */
    override val isSupported: Boolean get() = applyBlurEffect
}
