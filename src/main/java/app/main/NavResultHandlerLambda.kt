/*
 * Carries out bottom-navigation events on the NavHostController. For each of the four tab events,
 * the popBackstack flag decides between popping the stack back to that tab's destination and
 * navigating to it with tab-specific options.
 */
package app.main

import androidx.navigation.NavHostController
import app.navigation.singletons.FavouritesDestination
import app.navigation.singletons.HomeDestination
import app.navigation.singletons.ProfileDestination
import app.navigation.singletons.SearchDestination
import json.polymorphic.LazyIndexFunction
import app.core.util.NavigationUtils

class NavResultHandlerLambda(
    val navController: NavHostController
) {
    suspend fun invoke(event: NavigationEvent) {
        // All branches have the same shape. Only the destination and the LazyIndexFunction index
        // differ: 20, 21, 22 and 23 for home, search, favourites and profile. An event of any
        // other type reaches no branch and does nothing.
        when (event) {
            is NavigateToHome -> {
                // When popBackstack is set, the handler pops toward HomeDestination instead of
                // navigating forward. Otherwise it navigates there with options from
                // LazyIndexFunction(20).
                if (event.popBackstack) {
                    NavigationUtils.popBackStackToRoute(navController, HomeDestination)
                } else {
                    NavigationUtils.navigateWithOptions(
                        navController,
                        HomeDestination,
                        LazyIndexFunction(20)
                    )
                }
            }
            is NavigateToSearch -> {
                if (event.popBackstack) {
                    NavigationUtils.popBackStackToRoute(navController, SearchDestination)
                } else {
                    NavigationUtils.navigateWithOptions(
                        navController,
                        SearchDestination,
                        LazyIndexFunction(21)
                    )
                }
            }
            is NavigateToFavourites -> {
                if (event.popBackstack) {
                    NavigationUtils.popBackStackToRoute(navController, FavouritesDestination)
                } else {
                    NavigationUtils.navigateWithOptions(
                        navController,
                        FavouritesDestination,
                        LazyIndexFunction(22)
                    )
                }
            }
            is NavigateToProfile -> {
                if (event.popBackstack) {
                    NavigationUtils.popBackStackToRoute(navController, ProfileDestination)
                } else {
                    NavigationUtils.navigateWithOptions(
                        navController,
                        ProfileDestination,
                        LazyIndexFunction(23)
                    )
                }
            }
        }
    }
}
