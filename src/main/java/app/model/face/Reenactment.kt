/*
 * Same shape as Placeface except that motionId may be null.
 */
package app.model.face

data class Reenactment(
    val imageId: String,
    val motionId: String?,
    val mappings: ArrayList<Pair<Int, Int>>,
    override val hasWatermark: Boolean,
    val applyBlurEffect: Boolean
) : WatermarkStatus {
    /**
     * isSupported mirrors applyBlurEffect alone.
     */
    override val isSupported: Boolean get() = applyBlurEffect
}
