/*
 * Draws a blurred image that Coil loads as a backdrop, with the theme background color shown while
 * loading and on failure.
 */
package media

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage

/** An image ([source], anything Coil loads) filling [modifier] blurred, behind a screen's cards. */
@Composable
fun ImageBackground(source: Any?, modifier: Modifier) {
    // Crop fills the modifier's bounds without distortion. Compose's blur modifier has a visible
    // effect only on Android 12 and later.
    AsyncImage(
        model = source,
        contentDescription = null,
        placeholder = ColorPainter(ThemeColors.background),
        error = ColorPainter(ThemeColors.background),
        contentScale = ContentScale.Crop,
        modifier = modifier.blur(24.dp),
    )
}
