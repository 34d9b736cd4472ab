/*
 * Draws the content slot of a row-scoped button as one fixed "OK" label.
 */
package app.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * Label content of an "OK" text button.
 */
internal object ComposableHelper {
    @Composable 
    operator fun invoke(scope: RowScope) {
        // The explicit white color and 14 sp size here take precedence over any text style
        // supplied by the theme.
        Text("OK", style = TextStyle(color = Color.White, fontSize = 14.sp))
    }
}
