/*
 * Draws the snackbar that SnackbarHostState currently holds, and draws nothing when there is none.
 * It also starts that snackbar's expiry timer: composing a snackbar starts its countdown.
 */
package app.ui.snackbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Shows the current snackbar of [state]: its message and action icon on a rounded dark surface.
 * A tap runs [onClick] with the snackbar on screen.
 */
@Composable
fun AppSnackbarHost(state: SnackbarHostState, modifier: Modifier, onClick: () -> Unit) {
    // An early return while no snackbar is queued, so nothing is laid out.
    val data = state.currentSnackbarData ?: return
    // Keyed on the data, a new snackbar restarts the timer. If the host leaves composition, the
    // effect is cancelled and a timed snackbar is not dismissed by it.
    LaunchedEffect(data) { state.expire(data) }
    // The whole surface is the tap target. The host does not dismiss on tap; that is up to
    // onClick.
    Surface(
        modifier = modifier.fillMaxWidth().padding(16.dp).clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        color = Color(0xFF2A2A2A),
    ) {
        // SpaceBetween pushes the icon to the far end.
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A weight of 1f gives the message all width the icon leaves, so long text wraps
            // instead of shifting the icon.
            Text(text = data.message, color = Color.White, modifier = Modifier.weight(1f))
            // A null contentDescription marks the icon as decorative for accessibility.
            Icon(painter = painterResource(data.actionIconRes), contentDescription = null, tint = data.iconColor)
        }
    }
}
