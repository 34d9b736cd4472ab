/*
 * Shows an indeterminate Material spinner in the theme's primary color, placed and sized by the
 * caller's modifier.
 */
package loading

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.layout.ThemeColors

/** The loading spinner. */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    CircularProgressIndicator(modifier = modifier, color = ThemeColors.primary)
}
