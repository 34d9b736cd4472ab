/*
 * Registers the AI video feature screen as a navigation destination whose route carries a
 * collection id and a content source as two path segments. invoke builds that path from typed
 * values. Navigation then fills a Bundle by matching the segments against the arguments list, and
 * argsFrom reads them back into AiVideoFeatureInputParams. The segment names in route, arguments
 * and argsFrom must stay identical for this round trip to work. Content does not use those
 * parameters; it shows a dialog composable wired to a DialogCallback.
 */
package app.navigation.destinations

import mivovia.gallery.processing.ComposeUtils
import mivovia.DialogCallback
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import content.ContentSource
import navargs.NavArgUrlBuilder
import app.savedstate.serializers.ArgTypeRegistry
import navroutes.directionOf
import navscope.ComposeScope
import navscope.ComposeDestination as Destination
import app.navigation2.NavDirection
import app.navigation2.NavPresentation
import navstyles.MivoViaScreenStyle
import revive.app.feature.home.feature.aivideo.contract.AiVideoFeatureInputParams

object MivoViaFeatureDestination : Destination<AiVideoFeatureInputParams> {

	override val name: String = "ai_video_feature_screen"
	/**
	 * Both placeholders are path segments, so every direction to this screen must supply both, in
	 * this order.
	 */
	override val route: String = "$name/{collectionId}/{contentSource}"

	override val style: NavPresentation = MivoViaScreenStyle

	override val deepLinks: List<NavDeepLink>
		get() = emptyList()

	override val arguments: List<NamedNavArgument> = listOf(
		navArgument(name = "collectionId") {
			type = NavArgUrlBuilder.longType
			nullable = false
		},
		navArgument(name = "contentSource") {
			type = ArgTypeRegistry.contentSource
			nullable = false
		},
	)

	/**
	 * Example: invoke(42L, source) yields "ai_video_feature_screen/42/" followed by the content
	 * source's serialized form, matching the segment order in route.
	 */
	operator fun invoke(collectionId: Long, contentSource: ContentSource): NavDirection {
		val collectionIdValue: String? = collectionId.toString()
		return directionOf(
			"ai_video_feature_screen/" + (collectionIdValue ?: "%02null%03") + "/" +
				ArgTypeRegistry.contentSource.serializeValue(contentSource)
		)
	}

	@Composable
	override fun ComposeScope<AiVideoFeatureInputParams>.Content() {
		// Looks up the callback by its class in the dependencies built for this scope.
		val callback = buildDependencies().require(DialogCallback::class)
		ComposeUtils.DialogComposable(callback = callback, navigator = destinationsNavigator)
	}

	/**
	 * Reads each argument by the name declared in arguments and throws RuntimeException as soon as
	 * either cannot be read.
	 */
	override fun argsFrom(bundle: Bundle?): AiVideoFeatureInputParams {
		val collectionId = NavArgUrlBuilder.longType.safeGet(bundle, "collectionId")
			?: throw RuntimeException("'collectionId' argument is mandatory, but was not present!")
		val contentSource = ArgTypeRegistry.contentSource.safeGet(bundle, "contentSource")
			?: throw RuntimeException("'contentSource' argument is mandatory, but was not present!")
		return AiVideoFeatureInputParams(collectionId, contentSource)
	}
}
