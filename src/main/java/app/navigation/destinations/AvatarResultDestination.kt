/*
 * Declares the avatar result destination, whose route carries four mandatory string arguments: a
 * selected image URL, a rediffusion id, a pack id and a pack name. decodeArgs rebuilds
 * AvatarResultNavArgs from a Bundle and throws on any missing value. Content shows the recents
 * screen with the navigator.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NavDeepLink
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import avatarresult.RecentsScreen
import navargs.NavArgUrlBuilder
import navscope.ScreenScope
import navscope.ScreenDestination as Destination
import navspec.DefaultStyle
import resultargs.AvatarResultNavArgs

object AvatarResultDestination : Destination<AvatarResultNavArgs> {
    override val deepLinks = emptyList<NavDeepLink>()
    /**
     * packId comes before packName here, the reverse of the collection details route, so a path
     * built in that route's segment order would swap the two values.
     */
    val routePattern = "avatar_result_screen" + "/{selectedImageUrl}/{rediffusionId}/{packId}/{packName}"

    /**
     * Each lookup uses the plain string type and falls back to a RuntimeException that names the
     * absent key.
     */
    override fun decodeArgs(args: Bundle): AvatarResultNavArgs =
        AvatarResultNavArgs(
            selectedImageUrl = NavArgUrlBuilder.stringType.get(args, "selectedImageUrl") ?: throw RuntimeException("'selectedImageUrl' argument is mandatory, but was not present!"),
            rediffusionId= NavArgUrlBuilder.stringType.get(args, "rediffusionId") ?: throw RuntimeException("'rediffusionId' argument is mandatory, but was not present!"),
            packId = NavArgUrlBuilder.stringType.get(args, "packId") ?: throw RuntimeException("'packId' argument is mandatory, but was not present!"),
            packName = NavArgUrlBuilder.stringType.get(args, "packName") ?: throw RuntimeException("'packName' argument is mandatory, but was not present!")
        )

    override val name = "avatar_result_screen"
    override val route = routePattern
    override val transition = DefaultStyle

    @Composable
    override fun ScreenScope<AvatarResultNavArgs>.Content() {
        RecentsScreen.Screen(
            navigator,
            null
        )
    }

    /**
     * The names match the placeholders in routePattern one to one.
     */
    override val arguments = listOf(
        navArgument("selectedImageUrl", NavArgumentConfigurator2(10) as NavArgumentBuilder.() -> Unit),
        navArgument("rediffusionId", NavArgumentConfigurator2(11) as NavArgumentBuilder.() -> Unit),
        navArgument("packId", NavArgumentConfigurator2(12) as NavArgumentBuilder.() -> Unit),
        navArgument("packName", NavArgumentConfigurator2(13) as NavArgumentBuilder.() -> Unit)
    )
}
