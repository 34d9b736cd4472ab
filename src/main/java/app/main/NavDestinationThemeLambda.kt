/*
 * Reports a screen theme to MainViewModel for each new back-stack entry, chosen only from the
 * route of that entry's destination.
 */
package app.main

import androidx.navigation.NavBackStackEntry
import q7.BottomNavigation
import app.navigation.destinations.MivoViaFeatureDestination
import app.navigation.destinations.AvatarsFeatureDestination
import app.navigation.destinations.CategoryScreenRoute
import app.navigation.destinations.DorlaRenRoute
import s7.AnalyticsScreen
import s7.HomeTheme
import s7.FavouritesTheme
import s7.SearchTheme

class NavDestinationThemeLambda(val screenModel: MainViewModel) {

    /**
     * Home-like feature routes, such as the category and avatar screens, share HomeTheme, and
     * profile and settings share AnalyticsScreen. Any other route, including a null one, gives
     * null.
     */
    suspend fun invoke(entry: NavBackStackEntry) {
        val destination = entry.destination

        val contentHeight = BottomNavigation.contentHeight

        // Maps the current route to the screen theme shown in the bottom navigation
        val screenTheme = when (destination.route) {
            "home_screen", "face_animation_feature_screen", DorlaRenRoute.route, AvatarsFeatureDestination.routePattern, "lip_sync_feature_screen", MivoViaFeatureDestination.route, CategoryScreenRoute.route -> HomeTheme
            "search_screen" -> SearchTheme
            "profile_screen", "settings_screen" -> AnalyticsScreen
            "favourites_screen" -> FavouritesTheme
            else -> null
        }

        // A null theme is still wrapped and sent, so the model hears of every destination change.
        val state = OnDestinationChanged(screenTheme)
        screenModel.onEvent(state)
    }
}
