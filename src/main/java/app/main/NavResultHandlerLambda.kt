package app.main

import androidx.navigation.NavHostController
import app.navigation.singletons.FavouritesDestination
import app.navigation.singletons.HomeDestination
import app.navigation.singletons.ProfileDestination
import app.navigation.singletons.SearchDestination
import json.polymorphic.LazyIndexFunction
import app.core.util.NavigationUtils as AppUtils
import app.main.NavigationEvent as NavEvent
import app.main.NavigateToHome as NavEventPopBack
import app.main.NavigateToSearch as NavEventSettings
import app.main.NavigateToFavourites as NavEventFavourites
import app.main.NavigateToProfile as NavEventSearch

class NavResultHandlerLambda(
    val navController: NavHostController
) {
    /**
     * popBackstack decides between popping back to an existing destination and navigating to it
     * with that event's own LazyIndexFunction options. Unlisted event types do nothing.
     */
    suspend fun invoke(p1: NavEvent) {
        val event = p1
        when (event) {
            is NavEventPopBack -> {
                if (event.popBackstack) {
                    AppUtils.popBackStackToRoute(navController, HomeDestination)
                } else {
                    AppUtils.navigateWithOptions(
                        navController,
                        HomeDestination,
                        LazyIndexFunction(20)
                    )
                }
            }
            is NavEventSettings -> {
                if (event.popBackstack) {
                    AppUtils.popBackStackToRoute(navController, SearchDestination)
                } else {
                    AppUtils.navigateWithOptions(
                        navController,
                        SearchDestination,
                        LazyIndexFunction(21)
                    )
                }
            }
            is NavEventFavourites -> {
                if (event.popBackstack) {
                    AppUtils.popBackStackToRoute(navController, FavouritesDestination)
                } else {
                    AppUtils.navigateWithOptions(
                        navController,
                        FavouritesDestination,
                        LazyIndexFunction(22)
                    )
                }
            }
            is NavEventSearch -> {
                if (event.popBackstack) {
                    AppUtils.popBackStackToRoute(navController, ProfileDestination)
                } else {
                    AppUtils.navigateWithOptions(
                        navController,
                        ProfileDestination,
                        LazyIndexFunction(23)
                    )
                }
            }
        }
    }
}
