/*
 * Copies player callbacks into one PlayerState, marking whether its media item is current and
 * whether a first frame was rendered while it was.
 */
package app.player

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerListener(
    private val state: PlayerState,
    private val player: ExoPlayer,
) : Player.Listener {
    override fun onEvents(
        player: Player,
        events: Player.Events,
    ) {
        if (events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION)) {
            state.isCurrentItem.value = player.currentMediaItem == state.mediaItem
        }
    }

    override fun onRenderedFirstFrame() {
        // A frame rendered for a different item sets the flag to false rather than leaving it
        // unchanged.
        state.isFirstFrameRendered.value = player.currentMediaItem == state.mediaItem
    }
}
