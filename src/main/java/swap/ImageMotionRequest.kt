package swap

import java.util.UUID

/**
 * Request to animate the image at [imageUrl] following [prompt]; [options] are extra
 * key/value settings sent with it. The callers' form (imageId, motionId, isWatermark, features)
 * builds the same request: a new client-made [requestId], the image as [imageUrl], the motion as
 * [prompt] (and as option `motion_id`), the watermark as option `watermark` and the features as
 * further options.
 */
data class ImageMotionRequest(
    val requestId: String,
    val imageUrl: String,
    val prompt: String,
    val options: List<Option> = emptyList(),
) {
    constructor(imageId: String, motionId: String, isWatermark: Boolean, features: List<Option>) : this(
        requestId = UUID.randomUUID().toString(),
        imageUrl = imageId,
        prompt = motionId,
        options = listOf(Option("motion_id", motionId), Option("watermark", isWatermark.toString())) + features,
    )

    data class Option(val key: String, val value: String)
}
