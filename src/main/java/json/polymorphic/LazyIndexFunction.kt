package json.polymorphic

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options for app.main's navigations, picked by [index]: 19 for the avatars deep link,
 * 20-23 for the Home, Search, Favourites and Profile bottom-menu tabs.
 *
 * The options are not in the recovered code (guesses): a tab pops back to Home saving the tabs'
 * state, restores the tab's own state and never stacks a second copy; the deep link only avoids a
 * second copy. Other indexes set no options.
 */
class LazyIndexFunction(private val index: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        when (index) {
            19 -> options.launchSingleTop = true
            20, 21, 22, 23 -> {
                options.popUpTo(HOME_ROUTE) { saveState = true }
                options.launchSingleTop = true
                options.restoreState = true
            }
        }
    }

    private companion object {
        /** HomeDestination's route: the tabs' common root. */
        const val HOME_ROUTE = "home_screen"
    }
}
