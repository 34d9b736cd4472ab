package model

/** A point of the photo, in the photo's relative coordinates. */
data class Point2D(val x: Float, val y: Float)

/** A drag from [start] to [end]. */
data class Segment(val start: Point2D, val end: Point2D)

/** How the part [id] of the photo moves. */
data class MotionMapping(val id: String, val segment: Segment)

/** A live-portrait request: animate the uploaded image [imageId] as motion [motionId] with the drags [motions]. */
data class MotionRequest(
    val imageId: String,
    val motionId: String,
    val isAddWatermark: Boolean,
    val motions: List<MotionMapping>,
)

/** The made video's URL. */
data class MotionResponse(val output: String)
