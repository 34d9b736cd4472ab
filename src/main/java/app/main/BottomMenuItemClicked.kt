package app.main

import ui.ScreenTheme

/**
 * The label is non-null here, unlike OnDestinationChanged; equality compares only the label.
 */
data class BottomMenuItemClicked(
    val selectedMenuItemLabel: ScreenTheme
): NavigationState
