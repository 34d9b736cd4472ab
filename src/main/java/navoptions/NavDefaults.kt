package navoptions

import androidx.navigation.NavOptionsBuilder

/** The navigation options deep links open their screens with. */
object NavDefaults {
    /** A screen the link opens is not stacked twice when it is already on top (guess). */
    val navOptions: NavOptionsBuilder.() -> Unit = { launchSingleTop = true }
}
