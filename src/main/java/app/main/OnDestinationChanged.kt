/*
 * Navigation state for a destination change; its ScreenTheme may be null.
 */
package app.main

import s7.ScreenTheme

data class OnDestinationChanged(
    val selectedMenuItemLabel: ScreenTheme?
): NavigationState
