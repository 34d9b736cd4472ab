package theme

// The theme parts' fallback values (DefaultProvider kinds 3 to 8, DefaultValueProvider's
// typography, shapes, spacing and dimens); the theme colours are app.ui.layout.ThemeColors.

object ThemeTypography

object ThemeShapes

object ThemeSpacing

object ThemeGradients

object ThemeIcons

object ThemeDimens
