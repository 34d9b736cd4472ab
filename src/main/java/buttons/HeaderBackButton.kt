/*
 * A header back-arrow button that reports back navigation as a view event to the caller's handler.
 */
package buttons

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.runtime.Composable
import app.dorlaren.PostcardTutorialEvent
import app.ui.layout.ThemeColors
import revive.app.feature.core.presentation.contract.ViewEvent

/** The header's back arrow: sends [PostcardTutorialEvent.Back]. */
@Composable
fun HeaderBackButton(onEvent: (ViewEvent) -> Unit) {
    // The event is fixed, so every header using this button sends the same Back event.
    IconButton(onClick = { onEvent(PostcardTutorialEvent.Back) }) {
        // The auto-mirrored arrow flips in right-to-left layouts.
        Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back", tint = ThemeColors.iconTint)
    }
}
