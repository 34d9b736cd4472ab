package settings

/**
 * The Settings screen: whether the user is subscribed and whether the dark theme is on.
 * [badgeCount] is how many offers the badge row at the top shows (the upgrade offer while the
 * user is not subscribed); the row is hidden at 0.
 */
data class SettingsState(
    val isPro: Boolean = false,
    val isDarkTheme: Boolean = true,
) {
    val badgeCount: Int
        get() = if (isPro) 0 else 1
}
