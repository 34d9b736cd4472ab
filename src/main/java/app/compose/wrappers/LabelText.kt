package app.compose.wrappers

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.ui.layout.ThemeColors

/** A line of secondary text, such as an empty-list label. */
@Composable
fun LabelText(text: String, modifier: Modifier = Modifier) {
    Text(text = text, color = ThemeColors.cardContent.copy(alpha = 0.7f), fontSize = 14.sp, modifier = modifier)
}
