package styles

import androidx.compose.ui.graphics.Color

/** A loading shimmer: whether it shows, and its base and highlight colours. */
data class ShimmerStyle(val isVisible: Boolean, val baseColor: Color, val highlightColor: Color)
