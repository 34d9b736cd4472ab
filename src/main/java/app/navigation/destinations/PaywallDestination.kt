/*
 * Describes the paywall screen, whose route has a required source segment and a nullable payload
 * query parameter. toRoute converts both values into encoded route text, the arguments list
 * declares their types with codes 12 and 13, and parseArguments rebuilds PaywallNavArgs. Content
 * reads navigation arguments tied to PaywallResult through AnalyticsParams and hands them to
 * GalleryScreen.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.analytics.AnalyticsParams
import app.compose.scope.ComposeScope
import app.compose.scope.ScopeDestination as Destination
import app.gallery.screen.GalleryScreen
import app.gallery.screen.PaywallNavArgs
import app.navigation2.DeepLinkProvider
import app.navigation2.NavDirection
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import app.navigation.host.NavHostHelper
import app.savedstate.converters.RouteStringConverter
import app.savedstate.serializers.ItemValueArgType
import app.savedstate.serializers.PayloadArgType
import revive.app.feature.paywall.presentation.model.PaywallResult

object PaywallDestination : Destination {
    const val ROUTE = "paywall_screen/" + "{source}" + "?payload={payload}"

    fun toRoute(
        navArgs: PaywallNavArgs,
    ): NavDirection =
        NavDirection(
            buildString {
                append("paywall_screen/")
                // The source is turned into text through the serializer cast to a
                // RouteStringConverter; if the serializer is not one, the cast throws
                // ClassCastException.
                append(
                    NavHostHelper.encodeArg(
                        (ItemValueArgType.serializer as RouteStringConverter).convert(
                            navArgs.source,
                        )
                    )
                )
                // A null payload is written as the null marker rather than left empty, so the
                // payload key is always present in routes built here.
                append("?payload=").append(
                    navArgs.payload?.let {
                        NavHostHelper.encodeArg(
                            PayloadArgType.serializer.toRouteString(
                                it,
                            )
                        )
                    } ?: "%02null%03"
                )
            },
        )

    override fun getRoute(): String = ROUTE

    override fun getName(): String = "paywall_screen"

    override fun getDeepLinks(): List<DeepLinkProvider> = emptyList()

    override fun getDeepLinkSpec(): NavPresentation = NavTransitionType.Default

    override val arguments: List<NamedNavArgument> =
        listOf(
            navArgument(
                name = "source",
                builder = NavArgumentConfigurator(12),
            ),
            navArgument(
                name = "payload",
                builder = NavArgumentConfigurator(13),
            ),
        )

    /**
     * Only source is mandatory. Payload is declared nullable with a null default, so its absence
     * gives null instead of an exception.
     */
    override fun parseArguments(bundle: Bundle?): PaywallNavArgs = PaywallNavArgs(
        ItemValueArgType.get(bundle, "source")
            ?: throw RuntimeException("'source' argument is mandatory, but was not present!"),
        PayloadArgType.get(bundle, "payload"),
    )

    @Composable
    override fun ComposeScope.Content() {
        val owner = storeOwner()
        val args = AnalyticsParams.navArgs(owner, PaywallResult::class.java, defaultArgs(), backStackEntry())
        // Only args comes from navigation; the first parameter of Show is passed as null here.
        GalleryScreen.Show(null, args)
    }
}
