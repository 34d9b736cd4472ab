/*
 * Draws a full-width title bar 72dp high, with the title centered in white medium-weight 16sp text
 * and a close button at the end edge.
 */
package collection.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.layout.ThemeColors
import app.ui.AppIcons

object TitleBarUi {
    @Composable
    fun TitleBar(
        title: String,
        onBack: () -> Unit,
        onClose: () -> Unit
    ) {
        // Box stacks its children instead of placing them side by side, so each child positions
        // itself with align inside the 16dp horizontal padding.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .padding(
                horizontal = 16.dp
            )) {
            // Aligning to Center keeps the title in the middle of the whole bar whatever the
            // button's width, because the button takes no space away from the text.
            Text(
                text = title,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Medium,
                color = Color.White,
                modifier = Modifier.align(Alignment.Center)
            )

            // CenterEnd puts the button on the right in left-to-right layouts and on the left in
            // right-to-left ones. Tapping it calls onClose.
            AppIcons.painterIconButton(
                modifier = Modifier.align(Alignment.CenterEnd),
                iconPainter = rememberVectorPainter(Icons.Rounded.Close),
                iconTint = ThemeColors.IconTint,
                onClick = onClose
            )
        }
    }
}
