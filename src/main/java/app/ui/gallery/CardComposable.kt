/*
 * Draws a result card as layers in one Box: the image, with a card-coloured placeholder and error
 * painter, then an optional looping video over the same area, then a watermark pill at the bottom
 * start. VideoPlayer owns an ExoPlayer keyed on the URL and releases it when the player is
 * replaced or leaves the composition. VideoPlayerView loads the media once per player and URL,
 * applies the mute flag on every recomposition, and binds the player to a TextureView built once
 * per player. The invoke operator lets callers write CardComposable(card, modifier).
 */
package app.ui.gallery

import android.view.TextureView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.ui.layout.ThemeColors
import card.CardState
import coil.compose.AsyncImage
import revive.app.R

/**
 * One result card: its image, the video looping over it (Media3, on a TextureView: no media3-ui
 * layouts needed; muted as the card says) and the watermark when the card carries one.
 */
object CardComposable {

    /**
     * Lets the object be called like a composable function; it only forwards to CardContent.
     */
    @Composable
    operator fun invoke(card: CardState, modifier: Modifier) = CardContent(card, modifier)

    @Composable
    fun CardContent(card: CardState, modifier: Modifier) {
        // The clip sits on the Box, so the layers inside share the 16dp rounded corners.
        Box(modifier = modifier.clip(RoundedCornerShape(16.dp))) {
            // Placeholder and error use the same card colour, so a slow or failed load shows a
            // plain card instead of an empty gap.
            AsyncImage(
                model = card.image.source,
                contentDescription = null,
                placeholder = ColorPainter(ThemeColors.cardBackground),
                error = ColorPainter(ThemeColors.cardBackground),
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
            // A null video leaves only the image; otherwise the video value is turned into its
            // string form for MediaItem.fromUri.
            card.video?.let { VideoPlayer(it.toString(), card.muted, Modifier.fillMaxSize()) }
            // Drawn last in the Box, so the watermark sits above both the image and the video.
            if (card.watermark) {
                Text(
                    text = stringResource(R.string.result_watermark),
                    color = ThemeColors.cardContent,
                    fontSize = 12.sp,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(12.dp)
                        .background(ThemeColors.closeButtonBackground, RoundedCornerShape(8.dp))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                )
            }
        }
    }

    /** A looping player for [url]; [muted] sets its volume. Released when it leaves the composition. */
    @Composable
    fun VideoPlayer(url: String, muted: Boolean, modifier: Modifier) {
        // LocalContext is read here, during composition, because the remember block below builds
        // the player with it.
        val context = LocalContext.current
        // Keyed on url, so a new URL builds a new player; REPEAT_MODE_ONE replays the single item
        // endlessly.
        val player = remember(url) { ExoPlayer.Builder(context).build().apply { repeatMode = Player.REPEAT_MODE_ONE } }
        // Keyed on the player, so onDispose releases the old player when a new URL replaces it,
        // and the current one when the card leaves the composition.
        DisposableEffect(player) { onDispose { player.release() } }
        VideoPlayerView(player, url, muted, modifier)
    }

    /** Plays [url] on [player] (on a TextureView); [muted] sets its volume. */
    @Composable
    fun VideoPlayerView(player: Player, url: String, muted: Boolean, modifier: Modifier) {
        // remember is used for its side effect: the media is set and prepared only when the player
        // or URL changes, not on every recomposition.
        remember(player, url) {
            player.setMediaItem(MediaItem.fromUri(url))
            player.prepare()
            // Starts playback as soon as preparation finishes.
            player.playWhenReady = true
        }
        // Set outside remember, so toggling muted changes the volume at once without reloading the
        // media.
        player.volume = if (muted) 0f else 1f
        // The AndroidView factory runs only once per key, so key(player) rebuilds the view when
        // the player changes, and the new player gets a fresh TextureView.
        key(player) {
            AndroidView(
                factory = { viewContext -> TextureView(viewContext).also { player.setVideoTextureView(it) } },
                modifier = modifier,
            )
        }
    }
}
