/*
 * Holds the selected screen, where null hides the animated bar, plus the badge flag.
 */
package q7

import s7.ScreenTheme

data class BottomNavigationState(
    val selectedMenuItem: ScreenTheme?,
    val displayProfileBadge: Boolean,
)
