/*
 * Declares a hard update screen destination with no arguments or deep links, shown with a
 * horizontal transition. route and baseRoute match and decodeArgs returns Unit, and Content
 * renders HardUpdateViewEffects with null as its only argument.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import app.hardupdate.HardUpdateViewEffects
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import app.runtime.ComposeScope
import app.runtime.RuntimeFeatureDestination as FeatureDestination

object HardUpdateRoute : FeatureDestination {

  override val route: String = "hard_update_screen"

  override val baseRoute: String = "hard_update_screen"

  override val routeType: NavPresentation = NavTransitionType.Horizontal

  override val deepLinks: List<NavDeepLink> = emptyList()

  override fun decodeArgs(bundle: Bundle?): Unit = Unit

  override val arguments: List<NamedNavArgument> = emptyList()

  @Composable
  override fun ComposeScope<Unit>.Content() {
    HardUpdateViewEffects(null)
  }
}
