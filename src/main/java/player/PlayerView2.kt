package player

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.gallery.CardComposable
import app.ui.layout.ThemeColors

/** A video shown in a box: [Content] plays it over the whole box, [PlayerPlaceholder] stands in for it. */
object PlayerView2 {
    /** Plays [videoUrl] looping and muted, like the grid cells' players, filling the box. */
    @Composable
    fun Content(scope: BoxScope, videoUrl: String) = with(scope) {
        CardComposable.VideoPlayer(videoUrl, muted = true, modifier = Modifier.matchParentSize())
    }

    /** [label] in the middle of the box, in place of the video. */
    @Composable
    fun PlayerPlaceholder(scope: BoxScope, label: String) = with(scope) {
        Text(text = label, color = ThemeColors.bodyText, modifier = Modifier.align(Alignment.Center))
    }
}
