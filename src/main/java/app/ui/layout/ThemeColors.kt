package app.ui.layout

import androidx.compose.ui.graphics.Color

/**
 * The app's colours.
 */
object ThemeColors {
    val themecolor = Color(0xFF121212)
    val selectedcolor = Color(0xFFFFFFFF)
    val shieldcolor = Color(0xFF8A8A8A)

    /** The scrim behind an open bottom sheet, as Color's packed value (read from Java). */
    @JvmField
    val scrimColor: Long = Color(0x99000000).value.toLong()


    /** Screen background (the same dark as [themecolor]). */
    val background = Color(0xFF121212)
    /** Accent of buttons and highlights. */
    val primary = Color(0xFF7B61FF)
    /** Tint of icons drawn on dark backgrounds. */
    val iconTint = Color(0xFFFFFFFF)
    /** Same as [iconTint]; the name the title bar uses. */
    @get:JvmName("getIconTintAlias")
    val IconTint = iconTint
    /** Circle behind icon buttons. */
    val iconButtonBackground = Color(0x33FFFFFF)
    /** Tint of icon buttons' icons. */
    val iconButtonTint = Color(0xFFFFFFFF)
    /** Circle behind close buttons. */
    val closeButtonBackground = Color(0x66000000)
    /** Cards (collection items, banners). */
    val cardBackground = Color(0xFF1E1E1E)
    /** Text and icons on cards. */
    val cardContent = Color(0xFFFFFFFF)

    /** Content on the app's accent surfaces (the result gallery's dots, the watermark pill). */
    val primaryContent = Color(0xFF000000)

    /** A pager dot that is not the current page. */
    val inactiveIndicator = Color(0x66FFFFFF)

    /** The result gallery's main action button (share). */
    val primaryAction = Color(0xFF7B61FF)

    /** The result gallery's other action button (mute). */
    val secondaryAction = Color(0xFF2C2C2C)
    /** Small labels such as the pro badge. */
    val pillBackground = Color(0xFFFFC107)
    /** Main text on the background. */
    val textPrimary = Color(0xFFFFFFFF)
    /** Same as [textPrimary]; the name the motion card and TextComposable use. */
    val textColor = textPrimary

    /** [textColor] as Color's packed value, for Java (TextComposable). */
    @JvmStatic
    fun textColorValue(): Long = textColor.value.toLong()
    /** Behind the photo gallery under the motion carousel. */
    val galleryBackground = Color(0xFF000000)

    /** Top of the scrim over a banner's picture (clear, darkening downwards). */
    val scrimStart = Color(0x00000000)

    /** Text and icons on the white banner buttons. */
    val buttonContent = Color(0xFF121212)

    /** Text on the app's buttons. */
    val buttonText = Color(0xFFFFFFFF)

    /** Secondary body text (descriptions, expiry dates) on the dark background. */
    val bodyText = Color(0xFFB3B3B3)

    /** The paywall's accent (selection, call to action). */
    val Green = Color(0xFF34C759)

    /** A result card's title and count over its picture, and the end of the shade under them. */
    val titleText = textPrimary
    val subtitleText = bodyText
    val overlayGradientEnd = Color(0xCC000000)
}
