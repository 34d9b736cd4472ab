/*
 * Declares a bottom sheet destination with no arguments: decodeArgs returns Unit, the argument
 * list is empty, and route and baseRoute are the same string. Content shows ExitBottomSheet and
 * gives it a result back navigator typed to ExitBottomSheetAction, so the sheet can send that
 * action back as its result.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import app.results.resultBackNavigator
import app.runtime.ComposeScope
import app.runtime.RuntimeFeatureDestination as FeatureDestination
import revive.app.feature.result.presentation.views.ExitBottomSheet
import revive.app.feature.result.presentation.views.ExitBottomSheetAction

object ExitBottomSheetRoute : FeatureDestination {

  override val route: String = "exit_bottom_sheet"

  override val baseRoute: String = "exit_bottom_sheet"

  override val routeType: NavPresentation = NavTransitionType.BottomSheet

  override val deepLinks: List<NavDeepLink> = emptyList()

  override fun decodeArgs(bundle: Bundle?): Unit = Unit

  override val arguments: List<NamedNavArgument> = emptyList()

  @Composable
  override fun ComposeScope<Unit>.Content() {
    ExitBottomSheet(
      output = resultBackNavigator(navController, ExitBottomSheetAction::class.java, destination, navBackStackEntry)
    )
  }
}
