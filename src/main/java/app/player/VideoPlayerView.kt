package app.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember

/** Player states for composables that show a video. */
object VideoPlayerView {
    /**
     * The state of [videoUrl] (one per url, placeholder and key); [play] becomes its preloaded flag
     * and [volume] its fade after each composition.
     */
    @Composable
    fun rememberVideoPlayerState(play: Boolean, volume: Float, videoUrl: String, placeholderUrl: String, key: String?): PlayerState {
        val state = remember(videoUrl, placeholderUrl, key) { PlayerState(videoUrl, placeholderUrl, key) }
        SideEffect {
            state.isPreloaded.value = play
            state.fadeAlpha.value = volume
        }
        return state
    }
}
