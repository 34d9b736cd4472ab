package scalable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import revive.app.core.ui.composable.scalableimage.ScalableImageSource
import revive.app.core.ui.composable.scalableimage.ScaleMode

/**
 * The picked picture of [source]: fitted into its bounds with rounded corners ([ScaleMode.FitParent]),
 * or at its own size ([ScaleMode.Original]). Its description is the picture's URI.
 */
@Composable
fun ScalableImageView(source: ScalableImageSource, modifier: Modifier = Modifier) {
    val image = source.content.image
    when (val mode = source.scaleMode) {
        is ScaleMode.FitParent -> AsyncImage(
            model = image.uri, contentDescription = image.uriString, contentScale = ContentScale.Fit,
            modifier = modifier.clip(RoundedCornerShape(mode.cornerRadius.dp)),
        )
        ScaleMode.Original -> AsyncImage(model = image.uri, contentDescription = image.uriString, contentScale = ContentScale.None, modifier = modifier)
    }
}
