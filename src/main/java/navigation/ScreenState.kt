package navigation

/** Where a check is asked from: the [screen] the user is on. */
data class ScreenState(val screen: Screen)
