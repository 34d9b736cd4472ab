package app.ui.layout

import androidx.compose.ui.graphics.Color

/**
 * The app's colours.
 */
object ThemeColors {
    val themecolor = Color(0xFF121212)
    val selectedcolor = Color(0xFFFFFFFF)
    val shieldcolor = Color(0xFF8A8A8A)
}
