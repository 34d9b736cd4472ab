/*
 * Turns each deep-link event into a navigation call on the NavController. Link events open the
 * carousel with a deeplink display strategy, and collection events open the category screen.
 * Destination events branch again on the type of their target. Most branches pass the shared
 * NavDefaults.navOptions, but the avatar branch passes its own LazyIndexFunction options. The
 * artwork branch is the only one that writes state besides navigating, flagging the deep link as
 * handled in user preferences.
 */
package app.main

import androidx.navigation.NavController
import app.offer.ArtworkId
import app.carousel.DeeplinkArgs
import collection.CollectionArgs
import deeplink.ArtworkDeeplinkTarget
import deeplink.AvatarDeeplinkTarget
import deeplink.CardDeeplinkTarget
import deeplink.CollectionDeeplinkEvent
import deeplink.DeeplinkEvent
import deeplink.DeeplinkLinkEvent
import deeplink.DestinationDeeplinkEvent
import deeplink.HomeDeeplinkTarget
import deeplink.TagDeeplinkTarget
import app.navigation.destinations.AvatarsFeatureDestination
import app.navigation.destinations.CarouselScreenRoute
import app.navigation.destinations.CategoryScreenRoute
import app.navigation.destinations.DorlaRenRoute
import app.navigation.destinations.LipSyncDestination
import app.navigation.destinations.PostcardResultDetailsDestination
import app.navigation.destinations.SubscriptionDestination
import app.dorlaren.DorlaRenInputParams
import app.dorlaren.NavSource
import kotlinx.coroutines.flow.FlowCollector
import json.polymorphic.LazyIndexFunction
import app.core.util.NavigationUtils
import navoptions.NavDefaults
import app.postcard2.PostcardResultDetailsNavArgs
import revive.app.MainActivity
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.category.presentation.model.CollectionStartSource
import revive.app.feature.home.feature.avatars.AvatarsFeatureLaunchMode.Deeplink as AvatarDeeplink

class DeeplinkEventCollector(
    val navController: NavController,
    val activity: MainActivity
) : FlowCollector<DeeplinkEvent> {
    /**
     * Returns after at most one navigation call; an event of a type not matched below leads to no
     * navigation at all.
     */
    override suspend fun emit(value: DeeplinkEvent) {
        val event = value
        // Read once per event, so every branch navigates with the same options unless it supplies
        // its own.
        val options = NavDefaults.navOptions
        when (event) {
            is DeeplinkLinkEvent -> {
                val id = event.id
                val link = event.url
                // The strategy carries both the URL and the id, so the carousel opens for that
                // specific link.
                val strategy = DisplayStrategy.DisplayFromDeeplink(link, id)
                val args = DeeplinkArgs(strategy = strategy)
                NavigationUtils.navigateWithOptions(navController, CarouselScreenRoute.createRoute(args), options)
            }
            is CollectionDeeplinkEvent -> {
                val id = event.id
                val source = CollectionStartSource.Deeplink(id)
                val args = CollectionArgs(startSource = source, false)
                NavigationUtils.navigateWithOptions(navController, CategoryScreenRoute.createRoute(args), options)
            }
            is DestinationDeeplinkEvent -> {
                val destination = event.target
                // HomeDeeplinkTarget is compared by equality, while the other targets are matched
                // by type.
                when (destination) {
                    HomeDeeplinkTarget -> {
                        NavigationUtils.navigateWithOptions(navController, LipSyncDestination.INSTANCE, options)
                    }
                    is ArtworkDeeplinkTarget -> {
                        val userPrefs = activity.userPrefs
                        val value = true
                        // The flag is written before the navigation call, so it is stored whatever
                        // the navigation then does.
                        userPrefs.deeplinkHandled = value
                        val destinationId = ArtworkId(destination.id)
                        // The raw id is wrapped as ArtworkId, and the second route argument is
                        // left null.
                        val target = SubscriptionDestination.buildRouteWith(destinationId, null)
                        NavigationUtils.navigateWithOptions(navController, target, options)
                    }
                    is AvatarDeeplinkTarget -> {
                        val mode = AvatarDeeplink(destination.id)
                        val route = AvatarsFeatureDestination.createRoute(mode)
                        // Options here come from LazyIndexFunction(19) instead of the shared
                        // defaults.
                        val target = LazyIndexFunction(19)
                        NavigationUtils.navigateWithOptions(navController, route, target)
                    }
                    is CardDeeplinkTarget -> {
                        val cardId = destination.id
                        val nav = NavSource.DEEPLINK
                        val args = DorlaRenInputParams(cardId, nav)
                        // The route is built straight from the card id and the DEEPLINK source.
                        val route = DorlaRenRoute.createRoute(cardId, nav)
                        NavigationUtils.navigateWithOptions(navController, route, options)
                    }
                    is TagDeeplinkTarget -> {
                        val args = PostcardResultDetailsNavArgs(destination.id)
                        val route = PostcardResultDetailsDestination.createRoute(args)
                        NavigationUtils.navigateWithOptions(navController, route, options)
                    }
                }
            }
        }
    }
}
