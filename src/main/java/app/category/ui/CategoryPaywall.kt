package app.category.ui

import app.category.CategoryEffect
import app.navigation.destinations.SubscriptionDestination
import app.navigation2.NavDirection
import app.offer.ProMotion

/** The paywall for a pro motion tapped on the category screen (subscription source "pro_motion"). */
fun paywallDirection(effect: CategoryEffect.OpenPaywall): NavDirection =
    SubscriptionDestination.buildRouteWith(
        ProMotion(effect.motion.id, effect.motion.title.orEmpty(), effect.collectionId, effect.collectionTitle),
        null,
    )
