/*
 * Draws a 40 dp round sound toggle: the muted flag picks both the speaker icon and its content
 * description, and a tap goes straight to onClick, so the caller owns the muted state and must
 * flip it.
 */
package controls

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.layout.ThemeColors
import revive.app.R

/** A round sound toggle: shows whether the video is [muted]; a tap calls [onClick]. */
@Composable
fun MuteButton(muted: Boolean, onClick: () -> Unit, modifier: Modifier) {
    // The caller's modifier is applied first, then the fixed size and the circular background
    // behind the icon.
    IconButton(
        onClick = onClick,
        modifier = modifier.size(40.dp).background(ThemeColors.closeButtonBackground, CircleShape),
    ) {
        Icon(
            painter = painterResource(if (muted) R.drawable.speaker_muted else R.drawable.speaker_on),
            contentDescription = stringResource(if (muted) R.string.result_unmute else R.string.mute),
            tint = ThemeColors.iconTint,
        )
    }
}
