package swap

import java.util.UUID
import model.FaceMapping

/**
 * Request to animate the image at [imageUrl] following [prompt]; [options] are extra
 * key/value settings sent with it. The callers' form (imageId, motionId, isWatermark, features)
 * builds the same request: a new client-made [requestId], the image as [imageUrl], the motion as
 * [prompt] (and as option `motion_id`), the watermark as option `watermark` and each face mapping
 * as option `face_<user face id>` = the motion's face id.
 */
data class ImageMotionRequest(
    val requestId: String,
    val imageUrl: String,
    val prompt: String,
    val options: List<Option> = emptyList(),
) {
    constructor(imageId: String, motionId: String, isWatermark: Boolean, features: List<FaceMapping>) : this(
        requestId = UUID.randomUUID().toString(),
        imageUrl = imageId,
        prompt = motionId,
        options = listOf(Option("motion_id", motionId), Option("watermark", isWatermark.toString())) +
            features.map { Option("face_${it.userFaceId}", it.imageFaceId) },
    )

    data class Option(val key: String, val value: String)
}
