/*
 * Builds one carousel page as a column: a clipped box stacks the still preview, an optional video
 * surface and a PRO badge, with the title below. Playback state is remembered per video URL and
 * motion id. Each composition writes into it whether this page should play, so the shared player
 * follows only the current page while the gallery is collapsed. The texture view is handed to the
 * player on update and taken back on release.
 */
package app.gallery.carousel

import android.view.TextureView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import app.gallery.action.MotionAction
import app.gallery.model.GalleryUiState
import app.player.PlayerState
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import revive.app.R
import revive.app.core.ui.model.UiLayoutCollectionItem

/**
 * One page of [MotionGallery]: the motion's preview (its gif, else its image) with a PRO mark and
 * its title. While it is the current page of a collapsed gallery and the motion has a video, the
 * shared [player] plays that video over the preview (through [PlayerEffectHandler]). A tap asks to
 * animate a photo into the motion.
 */
@Composable
fun MotionItemContent(
    modifier: Modifier,
    motion: UiLayoutCollectionItem.Motion,
    isCurrentPage: Boolean,
    player: ExoPlayer?,
    galleryState: GalleryUiState,
    onAction: (MotionAction) -> Unit,
) {
    // The whole column is the tap target, so a tap on the title also sends Animate.
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 8.dp).clickable { onAction(MotionAction.Animate(motion)) },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives the preview all the height the title leaves; the clip also rounds the
        // video drawn inside it.
        Box(modifier = Modifier.weight(1f).fillMaxWidth().clip(RoundedCornerShape(16.dp))) {
            // Placeholder and error share one color, so a failed load looks like a card still
            // loading.
            AsyncImage(
                model = motion.gifUrl ?: motion.imageUrl,
                contentDescription = motion.title,
                placeholder = ColorPainter(ThemeColors.cardBackground),
                error = ColorPainter(ThemeColors.cardBackground),
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
            val videoUrl = motion.videoUrl
            if (player != null && !videoUrl.isNullOrBlank()) {
                // Keyed by URL and id, so a page reused for another motion gets a fresh state
                // rather than the old one's flag.
                val playerState = remember(videoUrl, motion.id) { PlayerState(videoUrl, motion.imageUrl, motion.id.toString()) }
                // Example: the current page with the gallery EXPANDED gives false, so it shows no
                // surface.
                val plays = isCurrentPage && galleryState == GalleryUiState.COLLAPSED
                // SideEffect writes the flag after the composition is applied, not while
                // composing.
                SideEffect { playerState.isPreloaded.value = plays }
                playerState.PlayerEffectHandler(player)
                // Pages that don't play add no surface and show only the still preview.
                if (plays) {
                    // A bare TextureView: the player draws its frames into it (no controls).
                    AndroidView(
                        factory = { context -> TextureView(context) },
                        update = { view -> player.setVideoTextureView(view) },
                        onRelease = { view -> player.clearVideoTextureView(view) },
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
            // Drawn after the video, so the badge stays on top of it.
            if (motion.isPro) {
                Text(
                    text = stringResource(R.string.carousel_pro),
                    color = ThemeColors.background,
                    fontSize = 12.sp,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(8.dp)
                        .background(ThemeColors.primary, RoundedCornerShape(8.dp))
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                )
            }
        }
        // An untitled motion still gets an empty text line, so the title row keeps its place.
        Text(text = motion.title.orEmpty(), color = ThemeColors.cardContent, fontSize = 18.sp, modifier = Modifier.padding(top = 12.dp))
    }
}
