/*
 * Describes the place-face screen, reached through a route with an image segment and an imageId
 * segment. toRoute builds that route from a photo Uri and an id, and the arguments list types the
 * two segments with codes 14 and 15. parseArguments rebuilds PlaceFaceInputParams from them, and
 * Content shows the screen with the PlaceFaceViewModel obtained for this scope.
 */
package app.navigation.destinations

import android.net.Uri
import android.os.Bundle
import app.navigation2.NavDirection
import encoding.RouteEncoder
import revive.app.core.ui.model.util.Image
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.compose.scope.ComposeScope
import app.compose.scope.ScopeDestination as Destination
import app.navigation2.DeepLinkProvider
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import app.savedstate.serializers.ImageArgType
import revive.app.feature.placeface.PlaceFaceInputParams
import ui.compose.wrappers2.ComposableHelper
import ui.compose.wrappers2.PlaceFaceViewModel

object PlaceFaceDestination : Destination {
    /**
     * Both values are path segments with no query part, so a route that lacks either one does not
     * match this pattern.
     */
    const val ROUTE = "place_face_screen/" + "{image}/" + "{imageId}"

    override fun getRoute(): String = ROUTE

    /** The route to place-face on the photo at [photo] (its size still unknown), processed under [imageId]. */
    fun toRoute(photo: Uri, imageId: String): NavDirection =
        NavDirection("place_face_screen/" + ImageArgType.serializeAsValue(Image(photo)) + "/" + RouteEncoder.encode(imageId))

    override fun getName(): String = "place_face_screen"

    override fun getDeepLinks(): List<DeepLinkProvider> = emptyList()

    override fun getDeepLinkSpec(): NavPresentation = NavTransitionType.Default

    override val arguments: List<NamedNavArgument> =
        listOf(
            navArgument(
                name = "image",
                builder = NavArgumentConfigurator(14),
            ),
            navArgument(
                name = "imageId",
                builder = NavArgumentConfigurator(15),
            ),
        )

    /**
     * Both values are mandatory. A null from either lookup, including imageId when the bundle is
     * null, ends in a RuntimeException that names the argument.
     */
    override fun parseArguments(bundle: Bundle?): PlaceFaceInputParams = PlaceFaceInputParams(
        ImageArgType.get(bundle, "image")
            ?: throw RuntimeException("'image' argument is mandatory, but was not present!"),
        bundle?.let { NavType.StringType[it, "imageId"] }
            ?: throw RuntimeException("'imageId' argument is mandatory, but was not present!"),
    )

    @Composable
    override fun ComposeScope.Content() {
        val viewModel = nav<PlaceFaceViewModel>(this)
        ComposableHelper.Show(viewModel)
    }
}
