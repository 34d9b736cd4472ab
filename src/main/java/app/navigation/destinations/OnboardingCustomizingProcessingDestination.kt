/*
 * Describes the customizing processing step of onboarding, which has the same argument shape as
 * the counter step: processingResult and screenCount in the path and selectedMotionId as a query
 * parameter. toRoute writes the values into that shape, and the arguments list uses codes 5, 6 and
 * 7 for their types. parseArguments reads them back under the same names into
 * OnboardingCustomizingProcessingInputParams, and Content shows CustomizingProcessingScreen with
 * the view model obtained for this scope.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.compose.scope.ComposeScope
import app.compose.scope.ScopeDestination as Destination
import app.navigation2.DeepLinkProvider
import app.navigation2.NavDirection
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import app.navigation.host.NavHostHelper
import app.navigation.primitives.PrimitiveArgTypes
import app.savedstate.serializers.ProcessingResultArgType
import revive.app.feature.onboarding.processing.customizing.CustomizingProcessingScreen
import revive.app.feature.onboarding.processing.customizing.CustomizingProcessingViewModel
import revive.app.feature.onboarding.processing.customizing.OnboardingCustomizingProcessingInputParams

object OnboardingCustomizingProcessingDestination : Destination {
    const val ROUTE =
        "onboarding_customizing_processing_screen/" + "{processingResult}/" + "{screenCount}" + "?selectedMotionId={selectedMotionId}"

    /**
     * Follows ROUTE piece by piece. For a serialized result R, a count of 2 and a null motion id,
     * it yields onboarding_customizing_processing_screen/R/2?selectedMotionId=%02null%03.
     */
    fun toRoute(
        navArgs: OnboardingCustomizingProcessingInputParams,
    ): NavDirection =
        NavDirection(
            buildString {
                append("onboarding_customizing_processing_screen/")
                append(
                    ProcessingResultArgType.serializeAsValue(
                        navArgs.processingResult,
                    )
                )
                append("/").append(navArgs.screenCount)
                // Markers tell the placeholder default, null and empty values apart in the route
                val selectedMotionId = navArgs.selectedMotionId
                append("?selectedMotionId=").append(
                    when {
                        // A caller that passes the literal placeholder text gets the def marker
                        // placed before its encoded form. Any other non-empty id, such as abc, is
                        // only encoded.
                        selectedMotionId == "{selectedMotionId}" -> "%02def%03" + NavHostHelper.encodeArg(selectedMotionId)
                        selectedMotionId == null -> "%02null%03"
                        selectedMotionId.isEmpty() -> "%02%03"
                        else -> NavHostHelper.encodeArg(selectedMotionId)
                    }
                )
            },
        )

    override fun getRoute(): String = ROUTE

    override fun getName(): String = "onboarding_customizing_processing_screen"

    override fun getDeepLinks(): List<DeepLinkProvider> = emptyList()

    override fun getDeepLinkSpec(): NavPresentation = NavTransitionType.Default

    /**
     * The order of these entries matches the placeholders in ROUTE, and each code must give the
     * type that parseArguments reads for that name.
     */
    override val arguments: List<NamedNavArgument> =
        listOf(
            navArgument(
                name = "processingResult",
                builder = NavArgumentConfigurator(5),
            ),
            navArgument(
                name = "screenCount",
                builder = NavArgumentConfigurator(6),
            ),
            navArgument(
                name = "selectedMotionId",
                builder = NavArgumentConfigurator(7),
            ),
        )

    /**
     * A null from either mandatory getter throws a RuntimeException that names the argument, while
     * a missing selectedMotionId simply becomes null.
     */
    override fun parseArguments(bundle: Bundle?): OnboardingCustomizingProcessingInputParams =
        OnboardingCustomizingProcessingInputParams(
            ProcessingResultArgType.get(bundle, "processingResult")
                ?: throw RuntimeException("'processingResult' argument is mandatory, but was not present!"),
            PrimitiveArgTypes.IntArg.get(bundle, "screenCount")
                ?: throw RuntimeException("'screenCount' argument is mandatory, but was not present!"),
            bundle?.let { NavType.StringType[it, "selectedMotionId"] },
        )


    @Composable
    override fun ComposeScope.Content() {
        val viewModel = nav<CustomizingProcessingViewModel>(this)
        CustomizingProcessingScreen(viewModel)
    }
}
