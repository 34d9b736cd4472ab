/*
 * Declares the rate-app bottom sheet as a destination without arguments. Its route equals its
 * name, its arguments list is empty and argsFrom always returns Unit. Content hands
 * RateAppBottomSheet a result back navigator typed to RateAppResult, through which the sheet sends
 * its outcome back.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import navscope.ComposeScope
import navscope.ComposeFeatureDestination as FeatureDestination
import navscope.resultBackNavigator
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import rateappsheet.RateAppBottomSheet
import revive.app.feature.rateapp.RateAppResult

object RateAppBottomSheetDestination : FeatureDestination {

	override val name: String = "rate_app_bottom_sheet"
	override val route: String = "rate_app_bottom_sheet"

	override val style: NavPresentation
		get() = NavTransitionType.bottomSheet

	override val deepLinks: List<NavDeepLink>
		get() = emptyList()

	override val arguments: List<NamedNavArgument>
		get() = emptyList()

	@Composable
	override fun ComposeScope<Unit>.Content() {
		val resultState = resultBackNavigator<RateAppResult>()

		RateAppBottomSheet(resultState)
	}

	override fun argsFrom(bundle: Bundle?): Unit = Unit
}
