/*
 * Declares the postcard gallery destination, whose route holds a postcard style and a postcard
 * source as path segments, each converted by its own argument type. invoke turns
 * PostcardGalleryNavArgs into a path in route order. argsFrom rebuilds the args from the Bundle
 * that navigation fills using the arguments list. Content hosts PostcardGalleryScreen with the
 * navigator and with result recipients for the camera and subscription destinations, so values
 * those screens send back reach the gallery.
 */
package app.navigation.destinations

import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.savedstate.serializers.ArgTypeRegistry
import app.savedstate.serializers.PostcardStyleArgType
import navscope.ComposeScope
import navscope.ComposeDestination as Destination
import navscope.resultRecipient
import app.navigation2.NavDirection
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import postcardgallery.PostcardGalleryNavArgs
import postcardgallery.PostcardGalleryScreen
import revive.app.feature.subscription.presentation.SubscriptionResult

object PostcardGalleryDestination : Destination<PostcardGalleryNavArgs> {

	override val name: String = "postcard_gallery_screen"
	/**
	 * The order is style first, then postcardSource; invoke must write its segments in this same
	 * order.
	 */
	override val route: String = "$name/{style}/{postcardSource}"

	override val style: NavPresentation
		get() = NavTransitionType.standard

	override val deepLinks: List<NavDeepLink>
		get() = emptyList()

	override val arguments: List<NamedNavArgument> = listOf(
		navArgument(name = "style") {
			type = PostcardStyleArgType
			nullable = false
		},
		navArgument(name = "postcardSource") {
			type = ArgTypeRegistry.postcardSource
			nullable = false
		},
	)

	/** Segments in route order: style (its JSON, route-encoded), then the source by name. */
	override operator fun invoke(navArgs: PostcardGalleryNavArgs): NavDirection =
		NavDirection(
			"postcard_gallery_screen/" + PostcardStyleArgType.serializeValue(navArgs.style) + "/" +
				ArgTypeRegistry.postcardSource.serializeValue(navArgs.postcardSource)
		)

	@Composable
	override fun ComposeScope<PostcardGalleryNavArgs>.Content() {
		val eventHandler = navigator
		// Receives the Uri that CameraDestination sends back.
		val cameraResult = resultRecipient<CameraDestination, Uri>()
		// Receives the SubscriptionResult that SubscriptionDestination sends back.
		val subscriptionResult = resultRecipient<SubscriptionDestination, SubscriptionResult>()

		PostcardGalleryScreen(
			eventHandler,
			cameraResult,
			subscriptionResult,
			null,
			null,
		)
	}

	/**
	 * Reads style first and then postcardSource, but the PostcardGalleryNavArgs constructor takes
	 * the source first and the style second. Either missing argument throws RuntimeException.
	 */
	override fun argsFrom(bundle: Bundle?): PostcardGalleryNavArgs {
		val navigation = PostcardStyleArgType.safeGet(bundle, "style")
			?: throw RuntimeException("'style' argument is mandatory, but was not present!")
		val postcardSource = ArgTypeRegistry.postcardSource.safeGet(bundle, "postcardSource")
			?: throw RuntimeException("'postcardSource' argument is mandatory, but was not present!")
		return PostcardGalleryNavArgs(postcardSource, navigation)
	}
}
