/*
 * Describes the counter processing step of onboarding, whose route has processingResult and
 * screenCount as path segments and selectedMotionId as a query parameter. toRoute fills these
 * slots from the input params, and the arguments list declares their types in the same order.
 * parseArguments rebuilds the params from the bundle that Navigation produces, and Content shows
 * the counter screen with the view model obtained for this scope.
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
import revive.app.feature.onboarding.processing.counter.CounterProcessingScreen
import revive.app.feature.onboarding.processing.counter.CounterProcessingViewModel
import revive.app.feature.onboarding.processing.counter.OnboardingCounterProcessingInputParams

object OnboardingCounterProcessingDestination : Destination {
    const val ROUTE =
        "onboarding_counter_processing_screen/" + "{processingResult}/" + "{screenCount}" + "?selectedMotionId={selectedMotionId}"

    /**
     * Builds the concrete route in the order of ROUTE; screenCount is an Int and is appended as it
     * is. With a serialized result R, a count of 3 and an empty motion id, the route is
     * onboarding_counter_processing_screen/R/3?selectedMotionId=%02%03.
     */
    fun toRoute(
        navArgs: OnboardingCounterProcessingInputParams,
    ): NavDirection =
        NavDirection(
            buildString {
                append("onboarding_counter_processing_screen/")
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
                        // The placeholder test comes first, and the null test must come before
                        // isEmpty so that the smart cast to a non-null String holds there.
                        selectedMotionId == "{selectedMotionId}" -> "%02def%03" + NavHostHelper.encodeArg(selectedMotionId)
                        selectedMotionId == null -> "%02null%03"
                        selectedMotionId.isEmpty() -> "%02%03"
                        else -> NavHostHelper.encodeArg(selectedMotionId)
                    }
                )
            },
        )

    override fun getRoute(): String = ROUTE

    override fun getName(): String = "onboarding_counter_processing_screen"

    override fun getDeepLinks(): List<DeepLinkProvider> = emptyList()

    override fun getDeepLinkSpec(): NavPresentation = NavTransitionType.Default

    /**
     * Codes 2, 3 and 4 give the ProcessingResult, Int and nullable String types that
     * parseArguments later reads under the same names.
     */
    override val arguments: List<NamedNavArgument> =
        listOf(
            navArgument(
                name = "processingResult",
                builder = NavArgumentConfigurator(2),
            ),
            navArgument(
                name = "screenCount",
                builder = NavArgumentConfigurator(3),
            ),
            navArgument(
                name = "selectedMotionId",
                builder = NavArgumentConfigurator(4),
            ),
        )

    /**
     * processingResult and screenCount throw when absent. selectedMotionId stays nullable and is
     * null whenever the bundle itself is null.
     */
    override fun parseArguments(bundle: Bundle?): OnboardingCounterProcessingInputParams =
        OnboardingCounterProcessingInputParams(
            ProcessingResultArgType.get(bundle, "processingResult")
                ?: throw RuntimeException("'processingResult' argument is mandatory, but was not present!"),
            PrimitiveArgTypes.IntArg.get(bundle, "screenCount")
                ?: throw RuntimeException("'screenCount' argument is mandatory, but was not present!"),
            bundle?.let { NavType.StringType[it, "selectedMotionId"] },
        )


    @Composable
    override fun ComposeScope.Content() {
        val viewModel = nav<CounterProcessingViewModel>(this)
        CounterProcessingScreen(viewModel)
    }
}
