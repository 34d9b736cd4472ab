package styles

import androidx.compose.ui.graphics.Color

/** A screen's colour style: a flag, a base and a highlight colour (the offer screen's reducers in app.ui.screens.UiLambdas set it). */
data class ShimmerStyle(val flag: Boolean, val baseColor: Color, val highlightColor: Color)
