package media

/**
 * Container format of a generated video.
 */
enum class VideoFormat {
    MP4,
}
