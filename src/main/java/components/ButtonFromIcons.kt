/*
 * Wraps a Material button in the theme's primary colors and, when a painter is given, puts a small
 * icon before the text.
 */
package components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.ui.layout.ThemeColors

/** Buttons with an optional icon before their label. */
object ButtonFromIcons {
    @Composable
    fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier, icon: Painter? = null) {
        Button(
            onClick = onClick,
            modifier = modifier,
            colors = ButtonDefaults.buttonColors(backgroundColor = ThemeColors.primary, contentColor = ThemeColors.textPrimary),
        ) {
            // Unspecified tint keeps the painter's own colors instead of the button's content
            // color, and the 8 dp end padding separates the 18 dp icon from the label.
            if (icon != null) Icon(icon, contentDescription = null, tint = Color.Unspecified, modifier = Modifier.padding(end = 8.dp).size(18.dp))
            Text(text)
        }
    }
}
