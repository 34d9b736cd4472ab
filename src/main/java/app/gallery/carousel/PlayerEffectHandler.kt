/*
 * Drives an ExoPlayer from a PlayerState. When isPreloaded turns true, it sets the volume from
 * fadeAlpha, loads mediaItem, prepares the player and starts playback. When isPreloaded turns
 * false, or the effect leaves composition, it pauses. A second effect attaches a PlayerListener
 * per player, and PlayerListenerDisposable handles its disposal.
 */
package app.gallery.carousel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.media3.exoplayer.ExoPlayer
import app.player.PlayerListener
import app.player.PlayerListenerDisposable
import app.player.PlayerState

@Composable
fun PlayerState.PlayerEffectHandler(player: ExoPlayer) {
    DisposableEffect(key1 = isPreloaded.value) {
        if (isPreloaded.value) {
            player.volume = fadeAlpha.value
            player.setMediaItem(mediaItem)
            player.prepare()
            player.playWhenReady = true
        } else {
            player.pause()
        }

        onDispose {
            player.pause()
        }
    }

    DisposableEffect(key1 = player) {
        val listener = PlayerListener(this@PlayerEffectHandler, player)
        player.addListener(listener)

        PlayerListenerDisposable(player, listener, this@PlayerEffectHandler)
    }
}
