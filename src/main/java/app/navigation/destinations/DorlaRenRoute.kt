/*
 * Declares a destination whose two path segments are a collection id and a launch source.
 * createRoute builds the route, and decodeArgs reads both values back and throws if either is
 * missing. arguments types them as a long and as the launch source nav type. Content shows
 * DorlaRenScreen with only the navigator.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.basenavtypes.longNavType
import app.directions.toDirection
import app.dorlaren.DorlaRenInputParams
import app.dorlaren.DorlaRenScreen
import app.dorlaren.NavSource
import app.navigation2.NavDirection
import app.navigation2.NavPresentation
import app.navtypes.launchSourceNavType
import app.runtime.ComposeScope
import app.runtime.RuntimeDestination as Destination
import app.transitions.CollectionDestination

object DorlaRenRoute : Destination<DorlaRenInputParams> {

  override val route: String = "greeting_cards_feature_screen/{collectionId}/{launchSource}"

  override val baseRoute: String = "greeting_cards_feature_screen"

  /**
   * Example: collectionId 42 gives greeting_cards_feature_screen/42/ followed by the serialized
   * source. Unlike the other routes here, the source is not passed through encode.
   */
  fun createRoute(collectionId: Long, launchSource: NavSource): NavDirection =
    ("greeting_cards_feature_screen/" + collectionId.toString() + "/" +
      launchSourceNavType.serializeValue(launchSource)).toDirection()

  override val routeType: NavPresentation = CollectionDestination

  override val deepLinks: List<NavDeepLink> = emptyList()

  /**
   * Both values are mandatory path arguments, so a null from safeGet is treated as an error rather
   * than given a default.
   */
  override fun decodeArgs(bundle: Bundle?): DorlaRenInputParams {
    val collectionId = longNavType.safeGet(bundle, "collectionId")
      ?: throw RuntimeException("'collectionId' argument is mandatory, but was not present!")
    val source = launchSourceNavType.safeGet(bundle, "launchSource")
      ?: throw RuntimeException("'launchSource' argument is mandatory, but was not present!")

    return DorlaRenInputParams(
      collectionId = collectionId,
      launchSource = source
    )
  }

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("collectionId") { type = NavType.LongType },
      navArgument("launchSource") { type = launchSourceNavType }
    )

  @Composable
  override fun ComposeScope<DorlaRenInputParams>.Content() {
    // The decoded DorlaRenInputParams are not passed here explicitly.
    DorlaRenScreen(navigator, null)
  }
}
