/*
 * Holds the data for playing one video: its URL, an optional placeholder, a cache key, the
 * MediaItem built from them, and Compose state flags that listeners and the UI update. Equality
 * and hashing use only the three constructor values, so the changing flags never affect them.
 */
package app.player

import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.MediaItem

class PlayerState(
    val videoUrl: String,
    val placeholderUrl: String?,
    private val _key: String?,
) {
    /**
     * A null key makes the video URL serve as both the cache key and the media id, for example
     * when `_key` is null and the URL is "a.mp4", both are "a.mp4".
     */
    val cacheKey = _key ?: videoUrl
    val mediaItem: MediaItem = MediaItem.Builder().setUri(videoUrl).setMediaId(cacheKey).build()

    val isFirstFrameRendered = mutableStateOf(false)
    val isPreloaded = mutableStateOf(false)
    val isCurrentItem = mutableStateOf(false)
    val fadeAlpha = mutableStateOf(0f)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerState) return false

        if (videoUrl != other.videoUrl) return false
        if (placeholderUrl != other.placeholderUrl) return false
        if (_key != other._key) return false

        return true
    }

    override fun hashCode(): Int {
        var result = videoUrl.hashCode()
        result = 31 * result + (placeholderUrl?.hashCode() ?: 0)
        result = 31 * result + (_key?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlayerState(videoUrl=$videoUrl, placeholderUrl=$placeholderUrl, _key=$_key)"
    }
}
