/*
 * Places an optional icon, a title that takes the remaining width and a trailing text button in
 * one full-width row, all centred vertically.
 */
package app.topbar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.layout.ThemeColors

/** A screen's top bar: an optional [icon], the [title] and a text action ([actionLabel], [onAction]) at the end. */
@Composable
fun TopBar(icon: (@Composable () -> Unit)?, title: String, actionLabel: String, onAction: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // A null icon draws nothing, and the title then starts at the row's 8dp edge padding.
        icon?.invoke()
        // weight(1f) gives the title all width the icon and button leave, so the action keeps its
        // place at the end.
        Text(title, color = ThemeColors.textPrimary, fontSize = 18.sp, modifier = Modifier.weight(1f).padding(8.dp))
        TextButton(onClick = onAction) { Text(actionLabel) }
    }
}
