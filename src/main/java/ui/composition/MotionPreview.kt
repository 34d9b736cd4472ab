package ui.composition

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import revive.app.core.ui.model.UiLayoutCollectionItem

/** The frame of a composition's image: [content] clipped to corners of [cornerRadius] pixels. */
@Composable
fun CompositionImageContent(modifier: Modifier, cornerRadius: Float, content: @Composable () -> Unit) {
    Box(modifier.clip(RoundedCornerShape(cornerRadius)), contentAlignment = Alignment.Center) { content() }
}

/** A motion's still preview (its gif, else its image), filling its frame. */
@Composable
fun MotionPreview(motion: UiLayoutCollectionItem.Motion) {
    AsyncImage(
        model = motion.gifUrl ?: motion.imageUrl,
        contentDescription = null,
        placeholder = ColorPainter(ThemeColors.cardBackground),
        error = ColorPainter(ThemeColors.cardBackground),
        contentScale = ContentScale.Crop,
        modifier = Modifier.fillMaxSize(),
    )
}
