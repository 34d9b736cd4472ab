package app.ui.theme

import androidx.compose.ui.graphics.Color

/** The accent blue of icons on dark surfaces. */
val secondaryBlue = Color(0xFF3D8BFF)
