/*
 * Declares the subscription_screen destination, whose route has a required source path segment and
 * a payload query argument. Content remembers a listener for SubscriptionResult values on this
 * back-stack entry and passes it with the navigator to OfferScreen. buildRoute and buildRouteWith
 * write source and payload into a route string, while fromBundle and argsFrom read them back.
 * argsFrom turns a SavedStateHandle into a Bundle first and then reuses fromBundle.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLink
import androidx.lifecycle.SavedStateHandle
import app.navigation2.toArgumentsBundle
import androidx.navigation.navArgument
import app.navigation.compose.NavComposables
import app.navigation.routing.DestinationResolver
import app.navigation.scope.ComposeScope
import app.navigation.scope.NavEntryDestination as Destination
import app.navigation2.NavDirection
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import app.offer.OfferScreen
import app.offer.SubscriptionScreenArgs
import app.offer.SubscriptionSource
import app.savedstate.serializers.SubscriptionPayloadType
import app.savedstate.serializers.SubscriptionSourceType
import app.serialization.ValueEncoder
import app.util.UriEncoding
import revive.app.feature.subscription.presentation.SubscriptionResult
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload

object SubscriptionDestination : Destination {
    override val route: String = "subscription_screen" + "/{source}?payload={payload}"
    override val transitionSpec: NavPresentation = NavTransitionType.default

    override fun Content(navEntryScope: ComposeScope, composer: Composer, changed: Int) {
        composer.startReplaceGroup(-1423433396)
        // The inner group encloses only the listener creation and closes before OfferScreen is
        // emitted; the two start and end pairs nest and must stay balanced.
        composer.startReplaceableGroup(-1438511562)
        // The listener is tied to SubscriptionResult's Java class and built from the entry's
        // back-stack entry, navigator and controller.
        val resultListener = NavComposables.rememberResultListener(
            navEntryScope.backStackEntry(),
            SubscriptionResult::class.java,
            navEntryScope.navigator(),
            navEntryScope.navController(),
            composer
        )
        composer.endReplaceableGroup()
        OfferScreen.content(resultListener, navEntryScope.navigator(), null, composer, 0)
        composer.endReplaceGroup()
    }

    override val deepLinks: List<NavDeepLink> = emptyList()

    /**
     * A missing source throws RuntimeException, while a missing payload becomes null, in line with
     * the payload's nullable setup.
     */
    override fun fromBundle(args: Bundle?): SubscriptionScreenArgs {
        val property = SubscriptionSourceType.get(args, "source") as SubscriptionSource?
            ?: throw RuntimeException("'source' argument is mandatory, but was not present!")
        val property2 = SubscriptionPayloadType.get(args, "payload") as SubscriptionScreenPayload?
        return SubscriptionScreenArgs(property, property2)
    }

    /**
     * Converts the handle to a Bundle first, so it follows exactly the same rules as fromBundle
     * for missing values.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): SubscriptionScreenArgs =
        fromBundle(savedStateHandle.toArgumentsBundle())

    override val destinationName: String = "subscription_screen"

    /**
     * Payload uses NavBuilderArguments(0), which makes it nullable with a null default so the
     * query can be omitted.
     */
    @Suppress("UNCHECKED_CAST")
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("source", NavArgumentConfigurator(29) as NavArgumentBuilder.() -> Unit),
            navArgument("payload", NavBuilderArguments(0) as NavArgumentBuilder.() -> Unit)
        )

    /**
     * Delegates so that an args object and separate values produce identical routes.
     */
    fun buildRoute(navArgs: SubscriptionScreenArgs): NavDirection {
        val subscriptionPayload = navArgs.payload
        return buildRouteWith(navArgs.source, subscriptionPayload)
    }

    fun buildRouteWith(subscriptionSource: SubscriptionSource, subscriptionPayload: SubscriptionScreenPayload?): NavDirection {
        // Placeholder used in routes for a null argument
        var str4 = "%02null%03"
        val str2: String = if (subscriptionSource == null) {
            "%02null%03"
        } else {
            // The source is encoded through the serializer cast to ValueEncoder, then URI-encoded.
            UriEncoding.encode((SubscriptionSourceType.serializer as ValueEncoder).encodeValue(subscriptionSource))
        }
        // Example: source S with no payload gives subscription_screen/, then the encoded S, then
        // ?payload= and the null placeholder; a payload replaces the placeholder with its
        // serialized, URI-encoded form.
        if (subscriptionPayload != null) {
            str4 = UriEncoding.encode(SubscriptionPayloadType.serializer.encode(subscriptionPayload))
        }
        return DestinationResolver.fromRoute("subscription_screen/" + str2 + "?payload=" + str4)
    }
}
