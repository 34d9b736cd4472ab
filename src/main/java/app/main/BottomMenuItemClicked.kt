/*
 * Navigation state carrying the ScreenTheme picked from the bottom menu.
 */
package app.main

import s7.ScreenTheme

data class BottomMenuItemClicked(
    @JvmField val selectedMenuItemLabel: ScreenTheme
): NavigationState
