/*
 * Declares the postcard tutorial destination, whose route carries a postcard source, a postcard
 * style and a paid type as three path segments. invoke serializes each field of
 * PostcardTutorialNavArgs in route order. argsFrom reads the three values back by name from the
 * Bundle that navigation fills using the arguments list, and throws if any of them is missing.
 * Content shows PostcardTutorialScreen with only the navigator.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.savedstate.serializers.ArgTypeRegistry
import app.savedstate.serializers.PostcardStyleArgType
import navencoding.encodeForRoute
import navroutes.directionOf
import navscope.ComposeScope
import navscope.ComposeDestination as Destination
import app.navigation2.NavDirection
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import postcardtutorial.PostcardTutorialNavArgs
import postcardtutorial.PostcardTutorialScreen

object PostcardTutorialDestination : Destination<PostcardTutorialNavArgs> {

	override val name: String = "postcard_tutorial_screen"
	/**
	 * The segment order here is source, style, paidType, and invoke must build its path in that
	 * same order.
	 */
	override val route: String = "$name/{source}/{style}/{paidType}"

	override val style: NavPresentation
		get() = NavTransitionType.standard

	override val deepLinks: List<NavDeepLink>
		get() = emptyList()

	override val arguments: List<NamedNavArgument> = listOf(
		navArgument(name = "source") {
			type = ArgTypeRegistry.postcardSource
			nullable = false
		},
		navArgument(name = "style") {
			type = PostcardStyleArgType
			nullable = false
		},
		navArgument(name = "paidType") {
			type = ArgTypeRegistry.paidType
			nullable = false
		},
	)

	override operator fun invoke(navArgs: PostcardTutorialNavArgs): NavDirection {
		val sourceValue = ArgTypeRegistry.postcardSource.serializeValue(navArgs.source)
		// Style goes through its type's serializer and then encodeForRoute, while the other two
		// fields use serializeValue. When the route is matched, the result must still parse back
		// through PostcardStyleArgType.
		val styleValue = encodeForRoute(PostcardStyleArgType.serializer.serialize(navArgs.style))
		val paidTypeValue = ArgTypeRegistry.paidType.serializeValue(navArgs.paidType)
		return directionOf("postcard_tutorial_screen/$sourceValue/$styleValue/$paidTypeValue")
	}

	@Composable
	override fun ComposeScope<PostcardTutorialNavArgs>.Content() {
		val eventHandler = navigator
		PostcardTutorialScreen(
			eventHandler,
			null,
		)
	}

	/**
	 * Each argument is read by the name declared in arguments, and the args constructor takes them
	 * in route order.
	 */
	override fun argsFrom(bundle: Bundle?): PostcardTutorialNavArgs {
		val source = ArgTypeRegistry.postcardSource.safeGet(bundle, "source")
			?: throw RuntimeException("'source' argument is mandatory, but was not present!")
		val navigation = PostcardStyleArgType.safeGet(bundle, "style")
			?: throw RuntimeException("'style' argument is mandatory, but was not present!")
		val paidType = ArgTypeRegistry.paidType.safeGet(bundle, "paidType")
			?: throw RuntimeException("'paidType' argument is mandatory, but was not present!")
		return PostcardTutorialNavArgs(source, navigation, paidType)
	}
}
