package generation

/**
 * State of one AI-video ("MivoVia") generation, as stored in `ai_video_status` and as reported by
 * the backend. [id] is the generation's request id (`ai_video_id`); contentId and contentTitle
 * are the style the video is made in (`style_id`, `style_title`).
 */
sealed interface GenerationStatus {
    val id: String
    val contentId: String
    val contentTitle: String
}
