package ui.styles

// The theme's style fallbacks (DefaultValueProvider kinds 5 to 10).

object HeaderStyle

object ButtonStyle

object CardStyle

object TextStyle2

object IconStyle

object DividerStyle
