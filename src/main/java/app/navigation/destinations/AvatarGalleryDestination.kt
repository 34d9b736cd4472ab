/*
 * Declares the avatar gallery destination, whose path carries a style, its source and a paid type.
 * decodeArgs and toNavArgs rebuild AvatarGalleryNavArgs from a Bundle or a SavedStateHandle and
 * throw if any value is missing. They use StyleArgReader for the style and ArgTypeRegistry types
 * for the other two. Content shows the selfie grid and subscribes it to results from the camera
 * and terms agreement screens.
 */
package app.navigation.destinations

import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDeepLink
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import app.gallery.ui.SelfieGrid
import app.savedstate.serializers.ArgTypeRegistry
import app.savedstate.serializers.StyleArgReader
import galleryargs.AvatarGalleryNavArgs
import navresults.rememberResultRecipient
import navscope.ScreenScope
import navscope.ScreenDestination as Destination
import navspec.DefaultStyle

object AvatarGalleryDestination : Destination<AvatarGalleryNavArgs> {
    override val deepLinks = emptyList<NavDeepLink>()
    /**
     * The path order is style, styleSource, paidType; the keys here, in the readers and in
     * arguments must agree.
     */
    val routePattern = "avatar_gallery_screen" + "/{style}/{styleSource}/{paidType}"

    override fun decodeArgs(args: Bundle): AvatarGalleryNavArgs =
        AvatarGalleryNavArgs(
            style = StyleArgReader.get(args, "style") ?: throw RuntimeException("'style' argument is mandatory, but was not present!"),
            styleSource = ArgTypeRegistry.styleSource.get(args, "styleSource") ?: throw RuntimeException("'styleSource' argument is mandatory, but was not present!"),
            paidType = ArgTypeRegistry.paidType.get(args, "paidType") ?: throw RuntimeException("'paidType' argument is mandatory, but was not present!")
        )

    fun toNavArgs(savedStateHandle: SavedStateHandle): AvatarGalleryNavArgs =
        AvatarGalleryNavArgs(
            style = StyleArgReader.get(savedStateHandle, "style") ?: throw RuntimeException("'style' argument is mandatory, but was not present!"),
            styleSource = ArgTypeRegistry.styleSource.get(savedStateHandle, "styleSource") ?: throw RuntimeException("'styleSource' argument is mandatory, but was not present!"),
            paidType = ArgTypeRegistry.paidType.get(savedStateHandle, "paidType") ?: throw RuntimeException("'paidType' argument is mandatory, but was not present!")
        )

    override val name = "avatar_gallery_screen"
    override val route = routePattern
    override val transition = DefaultStyle

    @Composable
    override fun ScreenScope<AvatarGalleryNavArgs>.Content() {
        // Each recipient is keyed to this back stack entry and a source destination. The camera
        // delivers a Uri, the value CameraDestination sends back through its result back
        // navigator. The terms screen delivers a Boolean, given as javaObjectType because
        // Boolean::class.java would name the primitive type rather than the boxed class of a
        // result object.
        SelfieGrid.Screen(
            navigator,
            rememberResultRecipient(
                backStackEntry,
                CameraDestination::class.java,
                Uri::class.java
            ),
            rememberResultRecipient(
                backStackEntry,
                TermsAgreementDestination::class.java,
                Boolean::class.javaObjectType
            ),
            null,
            null
        )
    }

    override val arguments = listOf(
        navArgument("style", NavArgumentConfigurator2(3) as NavArgumentBuilder.() -> Unit),
        navArgument("styleSource", NavArgumentConfigurator2(4) as NavArgumentBuilder.() -> Unit),
        navArgument("paidType", NavArgumentConfigurator2(5) as NavArgumentBuilder.() -> Unit)
    )
}
