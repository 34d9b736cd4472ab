package images

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/** A picture loaded from [url] (nothing while it is null or loading). */
@Composable
fun Image(contentDescription: String?, contentScale: ContentScale, modifier: Modifier, url: String?) {
    AsyncImage(model = url, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
}
