/*
 * Renders PlayerView2's content inside the enclosing Box, passing the string as videoUrl.
 */
package ui.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import player.PlayerView2

@Composable
fun BoxScope.ComposablePlayerOverlay(
    it: String
) {
    PlayerView2.Content(
        this,
        videoUrl = it
    )
}
