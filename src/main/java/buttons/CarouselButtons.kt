/*
 * Two Compose buttons for the carousel bar, each a Material button over a themed background: a
 * pill-shaped preview switch and a round animate icon. Callers pass the modifier and click
 * callback; colors come from ThemeColors and text from string resources.
 */
package buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.IconToggleButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.layout.ThemeColors
import revive.app.R

/** The carousel bar's preview switch: filled with the accent while [checked]. */
@Composable
fun ToggleButton(modifier: Modifier, onClick: () -> Unit, checked: Boolean) {
    // onCheckedChange drops the new value and only calls onClick, so the caller owns the checked
    // state and must flip it; RoundedCornerShape(50) means 50 percent corners, a pill.
    IconToggleButton(
        checked = checked,
        onCheckedChange = { onClick() },
        modifier = modifier.background(if (checked) ThemeColors.primary else ThemeColors.iconButtonBackground, RoundedCornerShape(50)),
    ) {
        Text(stringResource(R.string.carousel_preview), color = ThemeColors.iconButtonTint, modifier = Modifier.padding(horizontal = 12.dp))
    }
}

/** The carousel bar's icon button (the animate icon from the app's drawables). */
@Composable
fun ResourceIconButton(modifier: Modifier, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier.background(ThemeColors.iconButtonBackground, CircleShape)) {
        // The description comes from a string resource so screen readers announce the button.
        Icon(painterResource(R.drawable.ic_animate), contentDescription = stringResource(R.string.carousel_animate), tint = ThemeColors.iconButtonTint)
    }
}
