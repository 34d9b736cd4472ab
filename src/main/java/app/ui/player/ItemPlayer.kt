package app.ui.player

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.gallery.CardComposable

/** A grid cell's video: [source] plays muted and looping over the whole cell. */
@Composable
fun BoxWithConstraintsScope.ItemPlayer(source: String) {
    CardComposable.VideoPlayer(source, muted = true, modifier = Modifier.fillMaxSize())
}
