/*
 * Declares the revoice screen destination, which carries one processing result as a single path
 * segment converted by ProcessingResultArgType. invoke serializes the result from RevoiceNavArgs
 * into that segment. argsFrom reads it back from the Bundle and throws when it is missing. Content
 * hosts RevoiceScreen with the navigator and a recipient for SubscriptionResult values from
 * SubscriptionDestination.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.savedstate.serializers.ProcessingResultArgType
import app.navigation2.NavDirection
import com.ramcosta.composedestinations.spec.Direction
import navscope.ComposeScope
import navscope.ComposeDestination as Destination
import navscope.resultRecipient
import app.navigation2.NavPresentation
import navstyles.RevoiceScreenStyle
import revive.app.feature.subscription.presentation.SubscriptionResult
import revoicenav.RevoiceNavArgs
import revoicescreen.RevoiceScreen

object RevoiceDestination : Destination<RevoiceNavArgs> {

	override val name: String = "revoice_screen"
	/**
	 * The placeholder name must match the one used in arguments and argsFrom, which is
	 * processingResult.
	 */
	override val route: String = "$name/{processingResult}"

	/**
	 * Uses RevoiceScreenStyle in place of the standard transition.
	 */
	override val style: NavPresentation = RevoiceScreenStyle

	/** The route to the revoice screen for [navArgs]'s processing result. */
	override fun invoke(navArgs: RevoiceNavArgs): Direction =
		NavDirection("$name/" + ProcessingResultArgType.serializeAsValue(navArgs.processingResult))

	override val deepLinks: List<NavDeepLink>
		get() = emptyList()

	override val arguments: List<NamedNavArgument> = listOf(
			navArgument(name = "processingResult") {
				type = ProcessingResultArgType
				nullable = false
			},
	)

	@Composable
	override fun ComposeScope<RevoiceNavArgs>.Content() {
		val eventHandler = navigator
		val subscriptionResult = resultRecipient<SubscriptionDestination, SubscriptionResult>()

		RevoiceScreen(
				eventHandler,
				subscriptionResult,
				null,
		)
	}

	/**
	 * Wraps the single decoded result; no default is applied when it is missing.
	 */
	override fun argsFrom(bundle: Bundle?): RevoiceNavArgs {
		val result = ProcessingResultArgType.safeGet(bundle, "processingResult")
			?: throw RuntimeException("'processingResult' argument is mandatory, but was not present!")
		return RevoiceNavArgs(result)
	}
}
