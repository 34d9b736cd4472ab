/*
 * Declares the avatar gender destination, which carries four mandatory path arguments: style, paid
 * type, style source and selfies. The style, paid type and style source use the same readers as
 * the gallery and tutorial destinations, while selfies go through SelfiesSerializer. decodeArgs
 * and toNavArgs build AvatarGenderNavArgs from a Bundle or a SavedStateHandle. Content connects
 * the screen to paywall results.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDeepLink
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import app.savedstate.serializers.ArgTypeRegistry
import app.savedstate.serializers.SelfiesSerializer
import app.savedstate.serializers.StyleArgReader
import gender.SelfieComposable
import navresults.rememberResultRecipient
import navscope.ScreenScope
import navscope.ScreenDestination as Destination
import navspec.DefaultStyle
import revive.app.feature.paywall.presentation.model.PaywallResult
import revive.app.feature.stable_diffusion.gender.presentation.model.AvatarGenderNavArgs

object AvatarGenderDestination : Destination<AvatarGenderNavArgs> {
    override val deepLinks = emptyList<NavDeepLink>()
    /**
     * The order here differs from the gallery route, because paidType comes before styleSource;
     * paths for this screen must be built in this order.
     */
    val routePattern = "avatar_gender_screen" + "/{style}/{paidType}/{styleSource}/{selfies}"

    /**
     * Every field is mandatory. The first absent one stops decoding with a RuntimeException, so
     * partially filled arguments never reach the screen.
     */
    override fun decodeArgs(args: Bundle): AvatarGenderNavArgs =
        AvatarGenderNavArgs(
            style = StyleArgReader.get(args, "style") ?: throw RuntimeException("'style' argument is mandatory, but was not present!"),
            paidType = ArgTypeRegistry.paidType.get(args, "paidType") ?: throw RuntimeException("'paidType' argument is mandatory, but was not present!"),
            styleSource = ArgTypeRegistry.styleSource.get(args, "styleSource") ?: throw RuntimeException("'styleSource' argument is mandatory, but was not present!"),
            selfies = SelfiesSerializer.instance.get(args, "selfies") ?: throw RuntimeException("'selfies' argument is mandatory, but was not present!")
        )

    /**
     * Mirrors decodeArgs field for field, so any change to a reader must be made in both methods.
     */
    fun toNavArgs(savedStateHandle: SavedStateHandle): AvatarGenderNavArgs =
        AvatarGenderNavArgs(
            style = StyleArgReader.get(savedStateHandle, "style") ?: throw RuntimeException("'style' argument is mandatory, but was not present!"),
            paidType = ArgTypeRegistry.paidType.get(savedStateHandle, "paidType") ?: throw RuntimeException("'paidType' argument is mandatory, but was not present!"),
            styleSource = ArgTypeRegistry.styleSource.get(savedStateHandle, "styleSource") ?: throw RuntimeException("'styleSource' argument is mandatory, but was not present!"),
            selfies = SelfiesSerializer.instance.get(savedStateHandle, "selfies") ?: throw RuntimeException("'selfies' argument is mandatory, but was not present!")
        )

    override val name = "avatar_gender_screen"
    override val route = routePattern
    override val transition = DefaultStyle

    @Composable
    override fun ScreenScope<AvatarGenderNavArgs>.Content() {
        // PaywallResult values returned by PaywallDestination reach the screen through the
        // recipient bound to this back stack entry.
        SelfieComposable.Screen(
            navigator,
            rememberResultRecipient(
                backStackEntry,
                PaywallDestination::class.java,
                PaywallResult::class.java
            ),
            null
        )
    }

    /**
     * There is one entry per placeholder in routePattern, listed in the same order.
     */
    override val arguments = listOf(
        navArgument("style", NavArgumentConfigurator2(6) as NavArgumentBuilder.() -> Unit),
        navArgument("paidType", NavArgumentConfigurator2(7) as NavArgumentBuilder.() -> Unit),
        navArgument("styleSource", NavArgumentConfigurator2(8) as NavArgumentBuilder.() -> Unit),
        navArgument("selfies", NavArgumentConfigurator2(9) as NavArgumentBuilder.() -> Unit)
    )
}
