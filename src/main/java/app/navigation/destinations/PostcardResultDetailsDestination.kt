/*
 * Declares the postcard result details destination, which has a single string postcard id as its
 * path segment. invoke encodes the id for the route and gives edge values special markers.
 * argsFrom reads the id back as a plain string through NavType.StringType. Content shows
 * PostcardResultDetailsScreen with only the navigator.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import navencoding.encodeForRoute
import navroutes.directionOf
import navscope.ComposeScope
import navscope.ComposeDestination as Destination
import app.navigation2.NavDirection
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import app.postcard2.PostcardResultDetailsNavArgs
import postcardresultdetails.PostcardResultDetailsScreen

object PostcardResultDetailsDestination : Destination<PostcardResultDetailsNavArgs> {

	override val name: String = "postcard_result_details_screen"
	override val route: String = "$name/{postcardId}"

	override val style: NavPresentation
		get() = NavTransitionType.standard

	override val deepLinks: List<NavDeepLink>
		get() = emptyList()

	override val arguments: List<NamedNavArgument> = listOf(
		navArgument(name = "postcardId") {
			type = NavType.StringType
			nullable = false
		},
	)

	override operator fun invoke(navArgs: PostcardResultDetailsNavArgs): NavDirection {
		val postcardId = navArgs.postcardId
		// The placeholder itself, null and empty values get marker encodings in the route.
		val encodedPostcardId = when {
			"{postcardId}" == postcardId -> "%02def%03" + encodeForRoute(postcardId)
			postcardId == null -> "%02null%03"
			// This branch is reached only for non-null ids, because the null branch comes before
			// it and the smart cast depends on that order.
			postcardId.isEmpty() -> "%02%03"
			else -> encodeForRoute(postcardId)
		}
		// The result is one path segment that fills {postcardId}.
		return directionOf("postcard_result_details_screen/$encodedPostcardId")
	}

	@Composable
	override fun ComposeScope<PostcardResultDetailsNavArgs>.Content() {
		val eventHandler = navigator
		PostcardResultDetailsScreen(
			eventHandler,
			null,
		)
	}

	override fun argsFrom(bundle: Bundle?): PostcardResultDetailsNavArgs {
		// A null bundle and an absent key both leave the value null, and either case throws.
		val postcardId = bundle?.let { NavType.StringType[it, "postcardId"] }
			?: throw RuntimeException("'postcardId' argument is mandatory, but was not present!")
		return PostcardResultDetailsNavArgs(postcardId)
	}
}
