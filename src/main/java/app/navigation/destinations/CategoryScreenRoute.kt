/*
 * Defines the category screen destination by converting CollectionArgs to a route and back. The
 * route has two path segments, source and isFromSimilarContent, and then three query parameters,
 * and decodeArgs reads the same five keys, so the names in route, arguments and decodeArgs must
 * stay in step. Content shows CategoryUiView with a recipient for subscription results.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import app.basenavtypes.booleanNavType
import app.basenavtypes.serializeStringArg
import app.category.CollectionArgs
import app.category.ui.CategoryUiView
import app.directions.toDirection
import app.encoding.encode
import app.navigation2.NavDirection
import app.navigation2.NavPresentation
import app.navtypes.collectionStartSourceNavType
import app.navtypes.layoutTabNavType
import app.results.resultRecipient
import app.runtime.ComposeScope
import app.runtime.RuntimeDestination as Destination
import app.transitions.ProcessingPresentation
import revive.app.feature.subscription.presentation.SubscriptionResult

object CategoryScreenRoute : Destination<CollectionArgs> {

  override val route: String =
    "category_screen/{source}/{isFromSimilarContent}?layoutTab={layoutTab}&searchQuery={searchQuery}&processingResultId={processingResultId}"

  override val baseRoute: String = "category_screen"

  /**
   * Source is serialized and then encoded, isFromSimilarContent is written as true or false,
   * layoutTab goes through its own serializeValue, and both nullable strings go through
   * serializeStringArg together with their argument name.
   */
  fun createRoute(navArgs: CollectionArgs): NavDirection {
    val route = buildString {
      append("category_screen/")
      append(collectionStartSourceNavType.serializer.toRouteString(navArgs.source).encode())
      append('/')
      append(navArgs.isFromSimilarContent.toString())
      append("?layoutTab=")
      append(layoutTabNavType.serializeValue(navArgs.layoutTab))
      append("&searchQuery=")
      append(serializeStringArg("searchQuery", navArgs.searchQuery))
      append("&processingResultId=")
      append(serializeStringArg("processingResultId", navArgs.processingResultId))
    }

    return route.toDirection()
  }

  override val routeType: NavPresentation = ProcessingPresentation

  override val deepLinks: List<NavDeepLink> = emptyList()

  /**
   * source, isFromSimilarContent and layoutTab throw RuntimeException when safeGet yields null,
   * while the two strings come back null if the bundle is null or the key is absent.
   * CollectionArgs is built positionally, so the order here must follow its constructor.
   */
  override fun decodeArgs(bundle: Bundle?): CollectionArgs {
    val source = collectionStartSourceNavType.safeGet(bundle, "source")
      ?: throw RuntimeException("'source' argument is mandatory, but was not present!")
    val isFromSimilarContent = booleanNavType.safeGet(bundle, "isFromSimilarContent")
      ?: throw RuntimeException("'isFromSimilarContent' argument is mandatory, but was not present!")
    val layoutTab = layoutTabNavType.safeGet(bundle, "layoutTab")
      ?: throw RuntimeException("'layoutTab' argument is not mandatory and not nullable but was not present!")
    val searchQuery = bundle?.let { NavType.StringType[it, "searchQuery"] }
    val processingResultId = bundle?.let { NavType.StringType[it, "processingResultId"] }

    return CollectionArgs(source, isFromSimilarContent, layoutTab, searchQuery, processingResultId)
  }

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("source", NavArgumentConfigurator2(22) as NavArgumentBuilder.() -> Unit),
      navArgument("isFromSimilarContent", NavArgumentConfigurator2(23) as NavArgumentBuilder.() -> Unit),
      navArgument("layoutTab", NavArgumentConfigurator2(24) as NavArgumentBuilder.() -> Unit),
      navArgument("searchQuery", NavArgumentConfigurator2(25) as NavArgumentBuilder.() -> Unit),
      navArgument("processingResultId", NavArgumentConfigurator2(26) as NavArgumentBuilder.() -> Unit)
    )

  @Composable
  override fun ComposeScope<CollectionArgs>.Content() {
    // The cast requires the scope object to also implement AnimatedVisibilityScope; if it does
    // not, composition fails with ClassCastException.
    CategoryUiView(
      this as AnimatedVisibilityScope,
      navigator,
      resultRecipient(navBackStackEntry, SubscriptionDestination::class.java, SubscriptionResult::class.java),
      null
    )
  }
}
