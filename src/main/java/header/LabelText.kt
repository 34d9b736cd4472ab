/*
 * A header row with an optional navigation icon followed by a semibold title. It sits on the theme
 * background at the given alpha and is padded below the status bar.
 */
package header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.layout.ThemeColors

/**
 * A screen header: [navigationIcon] then [text], on the background at [backgroundAlpha] (0 lets
 * what is behind show through).
 */
@Composable
fun LabelText(
    text: String,
    backgroundAlpha: Float = 1f,
    navigationIcon: @Composable () -> Unit = {},
) {
    // The background comes before statusBarsPadding, so the colour also fills the space behind the
    // status bar. Because height(56.dp) is applied after that padding, the total height is the
    // status bar inset plus 56dp.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColors.background.copy(alpha = backgroundAlpha))
            .statusBarsPadding()
            .height(56.dp)
            .padding(horizontal = 4.dp),
    ) {
        // By default navigationIcon draws nothing, so the title then starts at the 4dp edge
        // padding.
        navigationIcon()
        Text(text = text, color = ThemeColors.cardContent, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    }
}
