package app.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/**
 * Ends a [PlayerListener]'s registration when its effect leaves: the listener comes off [player]
 * and [state] no longer counts as the current, rendered item.
 */
internal class PlayerListenerDisposable(
    private val player: ExoPlayer,
    private val listener: PlayerListener,
    private val state: PlayerState,
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
        state.isCurrentItem.value = false
        state.isFirstFrameRendered.value = false
    }
}
