package generation

/**
 * A finished generation. [videos] holds the made videos (one per input image); it is empty for a
 * row read back from `ai_video_status`, whose videos live in `ai_video`.
 */
data class SuccessStatus(
    override val id: String,
    override val contentId: String,
    override val contentTitle: String,
    val videos: List<GeneratedVideo> = emptyList()
) : GenerationStatus

/** One made video: the input [imageUrl], the [videoUrl] to play and its [resolution] ("720p"…). */
data class GeneratedVideo(val imageUrl: String, val videoUrl: String, val resolution: String)
