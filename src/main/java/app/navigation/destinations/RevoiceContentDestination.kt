/*
 * Declares the revoice content screen as a destination without arguments and with a standard
 * transition. Its route is just its name, and argsFrom returns Unit. Content hosts
 * RevoiceContentScreen with the navigator and a recipient for Uri results sent back from
 * CameraDestination.
 */
package app.navigation.destinations

import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import navscope.ComposeScope
import navscope.ComposeFeatureDestination as FeatureDestination
import navscope.resultRecipient
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import revoicecontent.RevoiceContentScreen

object RevoiceContentDestination : FeatureDestination {

	override val name: String = "revoice_content_screen"
	override val route: String = "revoice_content_screen"

	override val style: NavPresentation
		get() = NavTransitionType.standard

	override val deepLinks: List<NavDeepLink>
		get() = emptyList()

	override val arguments: List<NamedNavArgument>
		get() = emptyList()

	@Composable
	override fun ComposeScope<Unit>.Content() {
		val eventHandler = navigator
		// Receives the Uri that CameraDestination sends back.
		val cameraResult = resultRecipient<CameraDestination, Uri>()

		RevoiceContentScreen(
			eventHandler,
			cameraResult,
			null,
			null,
		)
	}

	override fun argsFrom(bundle: Bundle?): Unit = Unit
}
