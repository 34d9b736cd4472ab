package swap

/**
 * Request to animate the image at [imageUrl] following [prompt]; [options] are extra
 * key/value settings sent with it.
 */
data class ImageMotionRequest(
    val requestId: String,
    val imageUrl: String,
    val prompt: String,
    val options: List<Option> = emptyList(),
) {
    data class Option(val key: String, val value: String)
}
