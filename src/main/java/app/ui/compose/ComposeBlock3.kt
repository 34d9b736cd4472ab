package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage

/** A full-screen background ([render]) under a screen's content. */
object ComposeBlock3 {
    /**
     * Draws the image at [backgroundUri] (e.g. an app resource URI) over the theme background,
     * darkened by a black layer of [dimAlpha] (0: none), and [content] on top.
     */
    @JvmStatic
    @Composable
    fun render(backgroundUri: String, dimAlpha: Float, content: @Composable () -> Unit) {
        Box(modifier = Modifier.fillMaxSize().background(ThemeColors.background)) {
            AsyncImage(model = backgroundUri, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            if (dimAlpha > 0f) Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = dimAlpha)))
            content()
        }
    }
}
