/*
 * Declares the result screen destination, whose route has one required path segment for the screen
 * arguments and two optional query parameters, searchQuery and tools. invoke writes only the query
 * parameters that are non-null. argsFrom reads all three back from the Bundle, and only arguments
 * is mandatory. Content hosts ResultScreen with the navigator and with recipients for the
 * subscription and exit bottom sheet destinations.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.savedstate.serializers.ResultScreenArgType
import app.navigation2.NavDirection
import com.ramcosta.composedestinations.spec.Direction
import encoding.RouteEncoder
import navscope.ComposeScope
import navscope.ComposeDestination as Destination
import navscope.resultRecipient
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import resultscreen.ResultScreen
import revive.app.feature.result.presentation.model.ResultScreenNavArgs
import revive.app.feature.result.presentation.views.ExitBottomSheetAction
import revive.app.feature.subscription.presentation.SubscriptionResult

object ResultScreenDestination : Destination<ResultScreenNavArgs> {

	override val name: String = "result_screen"
	/**
	 * Example: with searchQuery null and tools set, invoke gives
	 * "result_screen/<arguments>?tools=…". With both set it gives "…?searchQuery=…&tools=…". This
	 * works because invoke picks "?" or "&" before tools depending on whether searchQuery was
	 * written.
	 */
	override val route: String = "$name/{arguments}?searchQuery={searchQuery}&tools={tools}"

	/**
	 * The route to the result screen for [navArgs]: the arguments as their route segment; the
	 * optional query arguments are left out while null.
	 */
	override fun invoke(navArgs: ResultScreenNavArgs): Direction = NavDirection(
		"$name/" + ResultScreenArgType.serializeAsValue(navArgs.arguments) +
			(navArgs.searchQuery?.let { "?searchQuery=" + RouteEncoder.encode(it) } ?: "") +
			(navArgs.tools?.let { (if (navArgs.searchQuery == null) "?" else "&") + "tools=" + ListStringType.serializeValue(it) } ?: ""),
	)

	override val style: NavPresentation
		get() = NavTransitionType.standard

	override val deepLinks: List<NavDeepLink>
		get() = emptyList()

	/**
	 * Both query arguments are declared nullable, so a direction may leave out either of them or
	 * both.
	 */
	override val arguments: List<NamedNavArgument> = listOf(
		navArgument(name = "arguments") {
			type = ResultScreenArgType
			nullable = false
		},
		navArgument(name = "searchQuery") {
			type = NavType.StringType
			nullable = true
		},
		navArgument(name = "tools") {
			type = ListStringType
			nullable = true
		},
	)

	@Composable
	override fun ComposeScope<ResultScreenNavArgs>.Content() {
		val eventHandler = navigator
		val subscriptionResult = resultRecipient<SubscriptionDestination, SubscriptionResult>()
		// Receives the ExitBottomSheetAction values sent back from ExitBottomSheetRoute.
		val exitResult = resultRecipient<ExitBottomSheetRoute, ExitBottomSheetAction>()

		ResultScreen(
			eventHandler,
			subscriptionResult,
			exitResult,
			null,
		)
	}

	/**
	 * Only arguments throws when missing. searchQuery is read as a string and tools as a string
	 * array list, and each is null when absent or when bundle is null.
	 */
	override fun argsFrom(bundle: Bundle?): ResultScreenNavArgs {
		val screenArguments = ResultScreenArgType.safeGet(bundle, "arguments")
			?: throw RuntimeException("'arguments' argument is mandatory, but was not present!")
		val searchQuery = bundle?.let { NavType.StringType[it, "searchQuery"] }
		val tools = bundle?.getStringArrayList("tools")
		return ResultScreenNavArgs(screenArguments, searchQuery, tools)
	}
}
