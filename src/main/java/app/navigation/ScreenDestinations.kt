package app.navigation

import app.offer.SubscriptionScreenArgs
import app.navigation2.NavDirection
import app.ui.content.ContentSlots

/** The subscription screen opened with [args]; [direction] is its filled-in route. */
class SubscriptionDestination(val args: SubscriptionScreenArgs) {
    val direction: NavDirection get() = app.navigation.destinations.SubscriptionDestination.buildRoute(args)
}

/** A screen showing the two texts of [slots]. */
data class ContentDestination(val slots: ContentSlots)

/** A screen with nothing of its own to show. */
object EmptyDestination

/** A screen shown as it is, without arguments. */
object PlainDestination

/** The remote-config settings screen target (no arguments). */
object RemoteConfigClient
