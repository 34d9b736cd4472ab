/*
 * Declares the avatar tutorial destination, which carries the same style, style source and paid
 * type arguments as the gallery destination, in the same path order. createRoute serializes an
 * AvatarTutorialNavArgs into a concrete path, and decodeArgs or toNavArgs read it back. Each field
 * therefore passes through a single reader in both directions. Content shows the tutorial screen
 * with only the navigator.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDeepLink
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import app.savedstate.serializers.ArgTypeRegistry
import app.savedstate.serializers.StyleArgReader
import avatartutorial.AvatarTutorialComposable
import navdirection.createDirection
import navscope.ScreenScope
import navscope.ScreenDestination as Destination
import navspec.DefaultStyle
import tutorialargs.AvatarTutorialNavArgs

object AvatarTutorialDestination : Destination<AvatarTutorialNavArgs> {
    override val deepLinks = emptyList<NavDeepLink>()
    /**
     * createRoute fills these placeholders by position.
     */
    val routePattern = "avatar_tutorial_screen" + "/{style}/{styleSource}/{paidType}"

    /**
     * A missing key throws a RuntimeException that names it instead of returning partial
     * arguments.
     */
    override fun decodeArgs(args: Bundle): AvatarTutorialNavArgs =
        AvatarTutorialNavArgs(
            style = StyleArgReader.get(args, "style") ?: throw RuntimeException("'style' argument is mandatory, but was not present!"),
            styleSource = ArgTypeRegistry.styleSource.get(args, "styleSource") ?: throw RuntimeException("'styleSource' argument is mandatory, but was not present!"),
            paidType = ArgTypeRegistry.paidType.get(args, "paidType") ?: throw RuntimeException("'paidType' argument is mandatory, but was not present!")
        )

    /**
     * Performs the same lookups as decodeArgs, against a SavedStateHandle.
     */
    fun toNavArgs(savedStateHandle: SavedStateHandle): AvatarTutorialNavArgs =
        AvatarTutorialNavArgs(
            style = StyleArgReader.get(savedStateHandle, "style") ?: throw RuntimeException("'style' argument is mandatory, but was not present!"),
            styleSource = ArgTypeRegistry.styleSource.get(savedStateHandle, "styleSource") ?: throw RuntimeException("'styleSource' argument is mandatory, but was not present!"),
            paidType = ArgTypeRegistry.paidType.get(savedStateHandle, "paidType") ?: throw RuntimeException("'paidType' argument is mandatory, but was not present!")
        )

    /**
     * Each field is written with serializeValue from the same reader that decodeArgs uses, in
     * style, styleSource, paidType order. Using a different serializer or order would make
     * decoding fail or mix up the fields.
     */
    fun createRoute(navArgs: AvatarTutorialNavArgs) =
        createDirection("avatar_tutorial_screen/${StyleArgReader.serializeValue(navArgs.style)}/${ArgTypeRegistry.styleSource.serializeValue(navArgs.styleSource)}/${ArgTypeRegistry.paidType.serializeValue(navArgs.paidType)}")

    override val name = "avatar_tutorial_screen"
    override val route = routePattern

    override val transition = DefaultStyle

    @Composable
    override fun ScreenScope<AvatarTutorialNavArgs>.Content() {
        AvatarTutorialComposable.Screen(
            navigator,
            null
        )
    }

    /**
     * The keys and their order match routePattern and createRoute.
     */
    override val arguments = listOf(
        navArgument("style", NavArgumentConfigurator2(14) as NavArgumentBuilder.() -> Unit),
        navArgument("styleSource", NavArgumentConfigurator2(15) as NavArgumentBuilder.() -> Unit),
        navArgument("paidType", NavArgumentConfigurator2(16) as NavArgumentBuilder.() -> Unit)
    )
}
