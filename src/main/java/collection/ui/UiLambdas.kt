/*
 * Builds the cards of collection rows: factory functions that return composable renderer lambdas,
 * plus the Card composable every renderer ends in. A motion card turns a tap into an action string
 * and, while it is selected, binds the caller's shared ExoPlayer to a PlayerView laid over its
 * image. Covers and AI-video styles only map their fields onto Card, with no pro badge and no
 * selection border.
 */
package collection.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import revive.app.core.ui.model.UiLayoutCollectionItem

/** Draws a motion card: the motion, whether it is the selected one, the shared player, and its action callback. */
typealias MotionRenderer = @Composable (UiLayoutCollectionItem.Motion, Boolean, ExoPlayer, (String) -> Unit) -> Unit

/** Draws a card of [T] with its tap callback. */
typealias ItemRenderer<T> = @Composable (T, () -> Unit) -> Unit

/**
 * The card renderers of collection rows: a motion (its preview plays in place when selected), a
 * cover, an AI-video style. Each call gives a new lambda, so rows remember them.
 */
object UiLambdas {

    /** Card width and height of a collection row. */
    val cardWidth = 120.dp
    val cardHeight = 180.dp

    /**
     * Tapping an unselected card reports "select"; once the parent marks it selected, the next tap
     * reports "open".
     */
    fun renderMotion(): MotionRenderer = { motion, selected, player, onAction ->
        Card(
            title = motion.title.orEmpty(),
            imageUrl = motion.gifUrl ?: motion.imageUrl,
            isPro = motion.isPro,
            selected = selected,
            onClick = { onAction(if (selected) ACTION_OPEN else ACTION_SELECT) },
        ) {
            // A local copy lets the null check below smart-cast the URL for fromUri.
            val url = motion.videoUrl
            if (selected && !url.isNullOrBlank()) {
                // Keyed on the motion id, so switching motions or deselecting disposes the effect
                // and stops the shared player before another card loads into it; without the stop,
                // audio would keep playing after the preview disappears.
                DisposableEffect(motion.id) {
                    player.setMediaItem(MediaItem.fromUri(url))
                    // setMediaItem replaces whatever the player had queued, prepare starts
                    // loading, and playWhenReady begins playback once buffered.
                    player.prepare()
                    player.playWhenReady = true
                    onDispose { player.stop() }
                }
                // The factory builds the view once with no playback controls; update reattaches
                // the player on recomposition, and onRelease detaches it so the disposed view
                // stops holding the shared player.
                AndroidView(
                    factory = { context -> PlayerView(context).apply { useController = false } },
                    update = { view -> view.player = player },
                    onRelease = { view -> view.player = null },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }

    fun renderCover(): ItemRenderer<UiLayoutCollectionItem.Cover> = { cover, onClick ->
        Card(title = cover.type.orEmpty(), imageUrl = cover.image, isPro = false, selected = false, onClick = onClick)
    }

    fun renderMivoViaStyle(): ItemRenderer<UiLayoutCollectionItem.MivoViaStyle> = { style, onClick ->
        Card(title = style.neuralTask.orEmpty(), imageUrl = style.previewUrl, isPro = false, selected = false, onClick = onClick)
    }

    /** "select" plays a motion's preview, "open" opens the motion. */
    const val ACTION_SELECT = "select"
    const val ACTION_OPEN = "open"

    /** A rounded card: the image, a pro badge, the title below, and [overlay] over the image. */
    @Composable
    fun Card(
        title: String,
        imageUrl: String?,
        isPro: Boolean,
        selected: Boolean,
        onClick: () -> Unit,
        overlay: @Composable () -> Unit = {},
    ) {
        // The same shape is used for clipping and for the border, so the selection outline follows
        // the rounded corners.
        val shape = RoundedCornerShape(12.dp)
        Column(modifier = Modifier.width(cardWidth).clickable(onClick = onClick)) {
            // Clipping comes before background, so both the fill and the image are cut to the
            // rounded shape.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(cardHeight)
                    .clip(shape)
                    .background(ThemeColors.cardBackground)
                    .then(if (selected) Modifier.border(2.dp, ThemeColors.primary, shape) else Modifier)
            ) {
                // Placeholder and error both paint the card fill, so a loading or failed image
                // leaves a plain tile.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = title,
                    placeholder = ColorPainter(ThemeColors.cardBackground),
                    error = ColorPainter(ThemeColors.cardBackground),
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
                // The overlay is drawn after the image so it covers it, and the badge after that,
                // so it stays on top of a playing video.
                overlay()
                if (isPro) {
                    // The outer 6 dp padding insets the pill from the corner, and the inner
                    // padding spaces the text inside the pill's background.
                    Text(
                        text = "PRO",
                        color = ThemeColors.background,
                        fontSize = 10.sp,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(6.dp)
                            .background(ThemeColors.pillBackground, RoundedCornerShape(6.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                    )
                }
            }
            // One ellipsized line keeps long titles from changing the card's height.
            Text(
                text = title,
                color = ThemeColors.cardContent,
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(top = 6.dp),
            )
        }
    }
}
