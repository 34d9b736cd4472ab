/*
 * Draws the screen's main action as a Material button in the theme's primary-action and
 * primary-text colours, with the text as its only content.
 */
package app.buttons

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.layout.ThemeColors

/** The screen's main action. */
@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier, enabled: Boolean) {
    // Only the enabled colours are set here, so a disabled button keeps the disabled colours of
    // ButtonDefaults.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(backgroundColor = ThemeColors.primaryAction, contentColor = ThemeColors.textPrimary),
    ) { Text(text) }
}
