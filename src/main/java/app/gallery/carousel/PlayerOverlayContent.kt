/*
 * Provides a reusable box-scoped lambda that draws the player placeholder for a given label.
 */
package app.gallery.carousel

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import player.PlayerView2

object PlayerOverlayContent
{
	val placeholder: @Composable BoxScope.(String) -> Unit = { rootLabel ->
		PlayerView2.PlayerPlaceholder(this, rootLabel)
	}
}
