/*
 * Describes the image processing screen, whose route carries one serialized
 * ImageProcessingScreenArguments value. toRoute encodes that value into the single path segment,
 * the arguments list declares it with the matching type, and parseArguments reads it back and
 * wraps it for the screen. Content then shows the processing UI with a result state tied to the
 * subscription destination.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.analytics.AnalyticsParams
import app.compose.scope.ComposeScope
import app.compose.scope.ScopeDestination as Destination
import app.navigation2.DeepLinkProvider
import app.navigation2.NavDirection
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import app.navigation.host.NavHostHelper
import app.preview.params.ImageProcessingInputParams
import app.preview.state.ComposeBlock
import app.savedstate.serializers.ImageProcessingScreenArgType
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.subscription.presentation.SubscriptionResult

object ImageProcessingScreenDestination : Destination {
    const val ROUTE = "image_processing_screen/{arguments}"

    /**
     * Serializes the arguments to a route string and passes it through NavHostHelper.encodeArg
     * before it fills the {arguments} slot of ROUTE.
     */
    fun toRoute(
        arguments: ImageProcessingScreenArguments,
    ): NavDirection =
        NavDirection(
            "image_processing_screen/" + NavHostHelper.encodeArg(
                ImageProcessingScreenArgType.serializer.toRouteString(arguments),
            ),
        )

    override fun getRoute(): String = ROUTE

    override fun getName(): String = "image_processing_screen"

    override fun getDeepLinks(): List<DeepLinkProvider> = emptyList()

    override fun getDeepLinkSpec(): NavPresentation = NavTransitionType.Default

    override val arguments: List<NamedNavArgument> =
        listOf(
            navArgument(
                name = "arguments",
                builder = NavArgumentConfigurator(0),
            ),
        )

    /**
     * The argument has no default, so a null result from get throws instead of building params
     * without a value.
     */
    override fun parseArguments(bundle: Bundle?): ImageProcessingInputParams = ImageProcessingInputParams(
        ImageProcessingScreenArgType.get(bundle, "arguments")
            ?: throw RuntimeException("'arguments' argument is mandatory, but was not present!"),
    )

    @Composable
    override fun ComposeScope.Content() {
        val sharedVm2 = modifierHolder()
        // Takes the current back-stack entry together with the subscription destination and result
        // classes; the resulting observer goes to the screen alongside the holder.
        val observer = AnalyticsParams.resultState(
            backStackEntry(),
            SubscriptionDestination::class.java,
            SubscriptionResult::class.java,
        )
        ComposeBlock.Show(sharedVm2, observer, null)
    }
}
