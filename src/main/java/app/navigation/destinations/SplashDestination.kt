/*
 * Declares the splash screen as a destination without arguments. Its route equals its name, its
 * arguments and deep links are empty, and argsFrom always returns Unit. Content shows SplashScreen
 * with only the navigator.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import navscope.ComposeScope
import navscope.ComposeFeatureDestination as FeatureDestination
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import splash.SplashScreen

object SplashDestination : FeatureDestination {

	override val name: String = "splash_screen"
	override val route: String = "splash_screen"

	override val style: NavPresentation
		get() = NavTransitionType.standard

	override val deepLinks: List<NavDeepLink>
		get() = emptyList()

	override val arguments: List<NamedNavArgument>
		get() = emptyList()

	@Composable
	override fun ComposeScope<Unit>.Content() {
		val eventHandler = navigator

		SplashScreen(
			eventHandler,
			null,
		)
	}

	override fun argsFrom(bundle: Bundle?): Unit = Unit
}
