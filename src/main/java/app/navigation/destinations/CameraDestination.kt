/*
 * Declares the camera destination, which has no arguments and a fixed route, and sends the
 * captured Uri back to the caller through a result back navigator.
 */
package app.navigation.destinations

import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import camera.CameraComposable
import navresults.rememberResultBackNavigator
import navscope.ScreenScope
import navscope.ScreenFeatureDestination as FeatureDestination
import navspec.DefaultStyle

object CameraDestination : FeatureDestination {
    override val deepLinks = emptyList<NavDeepLink>()

    override fun decodeArgs(args: Bundle) = Unit

    override val name = "camera"
    /**
     * route can read CAMERA even though it is declared below, because a const val is a
     * compile-time constant inlined where it is used.
     */
    override val route = CAMERA
    const val CAMERA = "camera"
    override val transition = DefaultStyle

    @Composable
    override fun ScreenScope<Unit>.Content() {
        CameraComposable.Screen(
            rememberResultBackNavigator(
                destination,
                Uri::class.java,
                navController,
                backStackEntry
            ),
            null
        )
    }

    override val arguments = emptyList<NamedNavArgument>()
}
