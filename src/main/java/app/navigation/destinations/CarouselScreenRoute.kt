/*
 * Defines the carousel screen destination by turning DeeplinkArgs into a route string and
 * rebuilding them from the Bundle that navigation fills from that route. The placeholder names in
 * route, the names in arguments and the keys read in decodeArgs must agree. Content shows
 * CarouselUiView with the navigator and two result recipients bound to the current back stack
 * entry.
 */
package app.navigation.destinations

import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import app.basenavtypes.booleanNavType
import app.carousel.DeeplinkArgs
import app.carousel.ui.CarouselUiView
import app.directions.toDirection
import app.encoding.encode
import app.navigation2.NavDirection
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import app.navtypes.displayStrategyNavType
import app.results.resultRecipient
import app.runtime.ComposeScope
import app.runtime.RuntimeDestination as Destination
import revive.app.feature.subscription.presentation.SubscriptionResult

object CarouselScreenRoute : Destination<DeeplinkArgs> {

  override val route: String =
    "carousel_screen/{displayStrategy}?isCachingEnabled={isCachingEnabled}&isOnboarding={isOnboarding}&searchQuery={searchQuery}"

  override val baseRoute: String = "carousel_screen"

  /**
   * Appends parts in the same order as the route pattern: the display strategy is serialized and
   * then encoded, and the two Booleans are written as plain true or false. For example, caching
   * on, onboarding off and query cat give carousel_screen/, the encoded strategy,
   * ?isCachingEnabled=true&isOnboarding=false&searchQuery= and then the encoded cat.
   */
  fun createRoute(navArgs: DeeplinkArgs): NavDirection {
    val route = buildString {
      append("carousel_screen/")
      append(displayStrategyNavType.serializer.toRouteString(navArgs.displayStrategy).encode())
      append("?isCachingEnabled=")
      append(navArgs.isCachingEnabled.toString())
      append("&isOnboarding=")
      append(navArgs.isOnboarding.toString())
      append("&searchQuery=")
      // The search query is the only nullable argument, so null, an empty string and the literal
      // placeholder text each get their own fixed wrapped form instead of plain encoding, which
      // keeps these three cases apart from an ordinary query.
      append(
        when (val innerSearchQuery = navArgs.searchQuery) {
          "{searchQuery}" -> "%02def%03" + innerSearchQuery!!.encode()
          null -> "%02null%03"
          "" -> "%02%03"
          else -> innerSearchQuery.encode()
        }
      )
    }

    return route.toDirection()
  }

  override val routeType: NavPresentation = NavTransitionType.Horizontal

  override val deepLinks: List<NavDeepLink> = emptyList()

  /**
   * A null from safeGet for displayStrategy or for either Boolean throws RuntimeException, while
   * searchQuery simply becomes null when the bundle is null or lacks the key.
   */
  override fun decodeArgs(bundle: Bundle?): DeeplinkArgs {
    val displayStrategy = displayStrategyNavType.safeGet(bundle, "displayStrategy")
      ?: throw RuntimeException("'displayStrategy' argument is mandatory, but was not present!")
    val isCachingEnabled = booleanNavType.safeGet(bundle, "isCachingEnabled")
      ?: throw RuntimeException("'isCachingEnabled' argument is not mandatory and not nullable but was not present!")
    val isOnboarding = booleanNavType.safeGet(bundle, "isOnboarding")
      ?: throw RuntimeException("'isOnboarding' argument is not mandatory and not nullable but was not present!")
    val searchQuery = bundle?.let { NavType.StringType[it, "searchQuery"] }

    return DeeplinkArgs(
      displayStrategy = displayStrategy,
      isCachingEnabled = isCachingEnabled,
      isOnboarding = isOnboarding,
      searchQuery = searchQuery
    )
  }

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("displayStrategy", NavArgumentConfigurator2(18) as NavArgumentBuilder.() -> Unit),
      navArgument("isCachingEnabled", NavArgumentConfigurator2(19) as NavArgumentBuilder.() -> Unit),
      navArgument("isOnboarding", NavArgumentConfigurator2(20) as NavArgumentBuilder.() -> Unit),
      navArgument("searchQuery", NavArgumentConfigurator2(21) as NavArgumentBuilder.() -> Unit)
    )

  @Composable
  override fun ComposeScope<DeeplinkArgs>.Content() {
    // The recipients receive Uri results from CameraDestination and SubscriptionResult from
    // SubscriptionDestination.
    CarouselUiView(
      navigator,
      resultRecipient(navBackStackEntry, CameraDestination::class.java, Uri::class.java),
      resultRecipient(navBackStackEntry, SubscriptionDestination::class.java, SubscriptionResult::class.java),
      null,
      null
    )
  }
}
