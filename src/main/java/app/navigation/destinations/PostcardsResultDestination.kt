/*
 * Declares the postcards result destination, with a required postcard id in the path and an
 * optional initial postcard URL as a query parameter. invoke builds that route with
 * NavArgUrlBuilder.serializeString for both values. argsFrom reads both back from the Bundle as
 * strings. Only the id is mandatory there. Content shows PostcardsResultScreen with only the
 * navigator.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import navargs.NavArgUrlBuilder
import navroutes.directionOf
import navscope.ComposeScope
import navscope.ComposeDestination as Destination
import app.navigation2.NavDirection
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import postcardsresult.PostcardsResultNavArgs
import postcardsresult.PostcardsResultScreen

object PostcardsResultDestination : Destination<PostcardsResultNavArgs> {

	override val name: String = "postcards_result_screen"
	/**
	 * postcardId is a required path segment. initialPostcardUrl sits in the query string and is
	 * declared nullable in arguments.
	 */
	override val route: String = "$name/{postcardId}?initialPostcardUrl={initialPostcardUrl}"

	override val style: NavPresentation
		get() = NavTransitionType.standard

	override val deepLinks: List<NavDeepLink>
		get() = emptyList()

	override val arguments: List<NamedNavArgument> = listOf(
		navArgument(name = "postcardId") {
			type = NavType.StringType
			nullable = false
		},
		navArgument(name = "initialPostcardUrl") {
			type = DestinationsStringNavType
			nullable = true
		}
	)

	/**
	 * The query key is always written, even when initialPostcardUrl is null. serializeString
	 * receives the argument name along with the value and decides how null is written.
	 */
	operator fun invoke(postcardId: String, initialPostcardUrl: String?): NavDirection {
		return directionOf(
			"postcards_result_screen/" + NavArgUrlBuilder.serializeString("postcardId", postcardId) +
				"?initialPostcardUrl=" + NavArgUrlBuilder.serializeString("initialPostcardUrl", initialPostcardUrl)
		)
	}

	@Composable
	override fun ComposeScope<PostcardsResultNavArgs>.Content() {
		val eventHandler = navigator
		PostcardsResultScreen(
			eventHandler,
			null,
		)
	}

	override fun argsFrom(bundle: Bundle?): PostcardsResultNavArgs {
		val postcardId = bundle?.let { NavType.StringType[it, "postcardId"] }
			?: throw RuntimeException("'postcardId' argument is mandatory, but was not present!")
		// Nothing is thrown here: a null bundle or a missing key leaves initialPostcardUrl null.
		val initialPostcardUrl = bundle?.let { NavType.StringType[it, "initialPostcardUrl"] }
		return PostcardsResultNavArgs(postcardId, initialPostcardUrl)
	}
}
