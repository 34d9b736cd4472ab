package paywallmodel

import androidx.compose.ui.graphics.Color

/**
 * A paywall's close-button look: [isDark] is whether the close button shows (false while the
 * paywall config's countdown runs), with its [accent] and [background] colours.
 */
data class PaywallColors(val isDark: Boolean, val accent: Color, val background: Color)

/**
 * A paywall's switches: [isActive] for the styled (banner) layout with its own header, and
 * [featureVisible] for the feature list, which the screen toggles.
 */
data class PaywallFlags(val isActive: Boolean, val featureVisible: Boolean)

/** One style card of the long paywall: title (string), image (drawable), animation (raw) and icon (drawable) resources. */
data class PaywallStyle(val title: Int, val image: Int, val animation: Int, val icon: Int)

/** One slide of the slider paywall: animation (raw), image (drawable), title and text (strings), and its two gradient colors. */
data class SliderItem(val animation: Int, val image: Int, val title: Int, val text: Int, val startColor: Color, val endColor: Color)
