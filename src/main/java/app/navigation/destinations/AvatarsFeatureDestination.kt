/*
 * Declares the avatars feature destination, which carries a single launch mode argument in its
 * path. createRoute converts the mode to a route string with LaunchModeSerializer and encodes it
 * with RouteEncoder, and decodeArgs reads it back through the same serializer. arguments registers
 * that serializer as the argument's type. Content takes the view model from the screen's
 * dependencies.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.savedstate.serializers.LaunchModeSerializer
import avatarsfeature.AvatarComposable
import avatarsfeature.AvatarsFeatureNavArgs
import avatarsfeature.AvatarsFeatureViewModel
import encoding.RouteEncoder
import navdirection.createDirection
import navscope.ScreenScope
import navscope.ScreenDestination as Destination
import navstyles.FeatureTransitionStyle
import revive.app.feature.home.feature.avatars.AvatarsFeatureLaunchMode

object AvatarsFeatureDestination : Destination<AvatarsFeatureNavArgs> {
    fun createRoute(launchMode: AvatarsFeatureLaunchMode) =
        createDirection("avatars_feature_screen/" + RouteEncoder.encode(LaunchModeSerializer.instance.serializer.toRouteString(launchMode)))

    override val deepLinks = emptyList<NavDeepLink>()
    val routePattern = "avatars_feature_screen/{launchMode}"

    override fun decodeArgs(args: Bundle): AvatarsFeatureNavArgs =
        AvatarsFeatureNavArgs(
            launchMode = LaunchModeSerializer.instance.get(args, "launchMode") ?: throw RuntimeException("'launchMode' argument is mandatory, but was not present!")
        )

    /**
     * This is declared before transition because object properties initialize in declaration
     * order; if it were moved below, transition would read it as null.
     */
    val popBehavior = FeatureTransitionStyle

    override val name = "avatars_feature_screen"
    override val route = routePattern
    override val transition = popBehavior

    @Composable
    override fun ScreenScope<AvatarsFeatureNavArgs>.Content() {
        // The view model is taken from the screen's dependency container
        AvatarComposable.Screen(
            collectDependencies().require(AvatarsFeatureViewModel::class),
            navigator
        )
    }

    /**
     * Using the serializer instance as the nav type keeps parsing consistent with the string that
     * createRoute writes.
     */
    override val arguments = listOf(
        navArgument("launchMode") { type = LaunchModeSerializer.instance }
    )
}
