package app.media

/** What a media URL points at, by its file extension. */
enum class MediaType { IMAGE, VIDEO, UNKNOWN }

/** Tells an image URL from a video URL by the extension of its path (query and fragment ignored). */
object MediaTypeResolver {
    private val images = setOf("jpg", "jpeg", "png", "webp", "gif", "bmp", "heic")
    private val videos = setOf("mp4", "webm", "mov", "m4v", "mkv", "3gp")

    fun resolve(url: String): MediaType {
        val extension = url.substringBefore('#').substringBefore('?').substringAfterLast('/')
            .substringAfterLast('.', "").lowercase()
        return when (extension) {
            in images -> MediaType.IMAGE
            in videos -> MediaType.VIDEO
            else -> MediaType.UNKNOWN
        }
    }
}
