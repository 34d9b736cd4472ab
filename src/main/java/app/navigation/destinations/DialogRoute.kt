/*
 * Declares a dialog destination whose only path argument holds DialogInputParams. createRoute
 * serializes and encodes the parameters into dialog/{params}, and decodeArgs reads them back
 * through the same nav type. Content passes them to DialogHandlerView together with a result back
 * navigator typed to DialogResult.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.dialog.DialogHandlerView
import app.directions.toDirection
import app.encoding.encode
import app.navigation2.DialogPresentation
import app.navigation2.NavDirection
import app.navigation2.defaultDialogPresentation
import app.navtypes.dialogInputParamsNavType
import app.results.resultBackNavigator
import app.runtime.ComposeScope
import app.runtime.RuntimeDestination as Destination
import revive.app.feature.core.presentation.views.dialogdestination.DialogInputParams
import revive.app.feature.core.presentation.views.dialogdestination.DialogResult

object DialogRoute : Destination<DialogArgs> {

  override val route: String = "dialog/{params}"

  override val baseRoute: String = "dialog"

  fun createRoute(params: DialogInputParams<*>): NavDirection =
    ("dialog/" + dialogInputParamsNavType.serializer.toRouteString(params).encode()).toDirection()

  override val routeType: DialogPresentation = defaultDialogPresentation

  override val deepLinks: List<NavDeepLink> = emptyList()

  /**
   * The params argument is mandatory, so a null from safeGet throws RuntimeException, because the
   * dialog has no other source of input.
   */
  override fun decodeArgs(bundle: Bundle?): DialogArgs {
    val params = dialogInputParamsNavType.safeGet(bundle, "params")
      ?: throw RuntimeException("'params' argument is mandatory, but was not present!")
    return DialogArgs(params)
  }

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("params") { type = dialogInputParamsNavType }
    )

  @Composable
  override fun ComposeScope<DialogArgs>.Content() {
    DialogHandlerView(
      inputParams = navArgs.params,
      output = resultBackNavigator(navController, DialogResult::class.java, destination, navBackStackEntry)
    )
  }
}
