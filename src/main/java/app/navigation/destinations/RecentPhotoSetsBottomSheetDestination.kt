/*
 * Declares the recent photo sets bottom sheet, whose single path segment carries ChooseModelParams
 * serialized by ChooseModelArgType. invoke serializes and route-encodes the params. argsFrom
 * decodes them from the Bundle and wraps them in ChooseModelBottomSheetInputParams. Content passes
 * those args, with a result back navigator for ChooseModelBottomSheetResult, to
 * ChooseModelBottomSheet. The serializer used in invoke and the nav type declared in arguments
 * must agree for the params to survive the round trip.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.savedstate.serializers.ChooseModelArgType
import navencoding.encodeForRoute
import navroutes.directionOf
import navscope.ComposeScope
import navscope.ComposeDestination as Destination
import navscope.resultBackNavigator
import app.navigation2.NavDirection
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelBottomSheet
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelBottomSheetInputParams
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelBottomSheetResult
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelParams

object RecentPhotoSetsBottomSheetDestination : Destination<ChooseModelBottomSheetInputParams> {

	override val name: String = "recent_photo_sets_bottom_sheet"
	override val route: String = "$name/{data}"

	override val style: NavPresentation = NavTransitionType.bottomSheet

	override val deepLinks: List<NavDeepLink>
		get() = emptyList()

	override val arguments: List<NamedNavArgument> = listOf(
		navArgument(name = "data") {
			type = ChooseModelArgType
			nullable = false
		},
	)

	operator fun invoke(data: ChooseModelParams): NavDirection {
		val encodedData = if (data == null) {
			"%02null%03"
		} else {
			// This serializes and then route-encodes, the same two steps
			// PostcardTutorialDestination uses for its style segment.
			encodeForRoute(ChooseModelArgType.serializer.serialize(data))
		}
		return directionOf("recent_photo_sets_bottom_sheet/$encodedData")
	}

	@Composable
	override fun ComposeScope<ChooseModelBottomSheetInputParams>.Content() {
		// The scope's args are typed as the wrapper ChooseModelBottomSheetInputParams, not the
		// bare ChooseModelParams that invoke accepts.
		val data = navArgs
		val resultState = resultBackNavigator<ChooseModelBottomSheetResult>()

		ChooseModelBottomSheet(
			data,
			resultState,
		)
	}

	/**
	 * Throws RuntimeException when data cannot be read; otherwise it wraps the decoded params.
	 */
	override fun argsFrom(bundle: Bundle?): ChooseModelBottomSheetInputParams {
		val params = ChooseModelArgType.safeGet(bundle, "data")
			?: throw RuntimeException("'data' argument is mandatory, but was not present!")
		return ChooseModelBottomSheetInputParams(params)
	}
}
