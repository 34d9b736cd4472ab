/*
 * Describes the rate-app step of onboarding, which uses the same processingResult, screenCount and
 * selectedMotionId route shape as the processing steps, with argument codes 9, 10 and 11.
 * parseArguments turns the bundle into OnboardingRateAppInputParams, and Content shows the sheet
 * composable with the SheetCallback obtained for this scope. It defines no toRoute, so any route
 * string for it must match the placeholders of ROUTE.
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
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import app.navigation.primitives.PrimitiveArgTypes
import app.savedstate.serializers.ProcessingResultArgType
import app.ui.sheet.SheetCallback
import app.ui.sheet.SheetComposable
import revive.app.feature.onboarding.rateapp.presentation.OnboardingRateAppInputParams

object OnboardingRateAppDestination : Destination {
    /**
     * Any route reaching this destination must supply both path segments; selectedMotionId comes
     * after the question mark as a query parameter.
     */
    const val ROUTE =
        "onboarding_rate_app_screen/" + "{processingResult}/" + "{screenCount}" + "?selectedMotionId={selectedMotionId}"

    override fun getRoute(): String = ROUTE

    override fun getName(): String = "onboarding_rate_app_screen"

    override fun getDeepLinks(): List<DeepLinkProvider> = emptyList()

    override fun getDeepLinkSpec(): NavPresentation = NavTransitionType.Default

    override val arguments: List<NamedNavArgument> =
        listOf(
            navArgument(
                name = "processingResult",
                builder = NavArgumentConfigurator(9),
            ),
            navArgument(
                name = "screenCount",
                builder = NavArgumentConfigurator(10),
            ),
            navArgument(
                name = "selectedMotionId",
                builder = NavArgumentConfigurator(11),
            ),
        )

    /**
     * Throws when processingResult or screenCount is missing, and yields a null selectedMotionId
     * when the key is absent or the bundle is null.
     */
    override fun parseArguments(bundle: Bundle?): OnboardingRateAppInputParams =
        OnboardingRateAppInputParams(
            ProcessingResultArgType.get(bundle, "processingResult")
                ?: throw RuntimeException("'processingResult' argument is mandatory, but was not present!"),
            PrimitiveArgTypes.IntArg.get(bundle, "screenCount")
                ?: throw RuntimeException("'screenCount' argument is mandatory, but was not present!"),
            bundle?.let { NavType.StringType[it, "selectedMotionId"] },
        )

    @Composable
    override fun ComposeScope.Content() {
        val vm = nav<SheetCallback>(this)
        SheetComposable.Show(vm)
    }
}
