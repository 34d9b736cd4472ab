/*
 * Declares the avatar collection details destination, whose route carries three mandatory string
 * arguments in the path. createRoute builds a concrete path in the same rediffusionId, packName,
 * packId order as routePattern. decodeArgs and toNavArgs read the values back from a Bundle or a
 * SavedStateHandle, and arguments registers the matching names with the navigation graph. Content
 * wires the screen to results coming back from the paywall and from the recent photo sets bottom
 * sheet.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavDeepLink
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import collectiondetails.AvatarCollectionDetailsNavArgs
import collectiondetails.AvatarCollectionDetailsComposable
import navargs.NavArgUrlBuilder
import navdirection.createDirection
import navresults.rememberResultRecipient
import navscope.ScreenScope
import navscope.ScreenDestination as Destination
import navspec.DefaultStyle
import revive.app.feature.paywall.presentation.model.PaywallResult
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelBottomSheetResult

object AvatarCollectionDetailsDestination : Destination<AvatarCollectionDetailsNavArgs> {
    override val deepLinks = emptyList<NavDeepLink>()
    /**
     * The placeholder names must equal the keys used in decodeArgs, toNavArgs and arguments; if
     * one differs, that value is absent at decode time and decoding throws.
     */
    val routePattern = "avatar_collection_details_screen" + "/{rediffusionId}/{packName}/{packId}"

    /**
     * Any missing argument raises a RuntimeException that names it, so the screen never receives a
     * null field.
     */
    override fun decodeArgs(args: Bundle): AvatarCollectionDetailsNavArgs =
        AvatarCollectionDetailsNavArgs(
            rediffusionId = NavArgUrlBuilder.stringType.get(args, "rediffusionId") ?: throw RuntimeException("'rediffusionId' argument is mandatory, but was not present!"),
            packName = NavArgUrlBuilder.stringType.get(args, "packName") ?: throw RuntimeException("'packName' argument is mandatory, but was not present!"),
            packId = NavArgUrlBuilder.stringType.get(args, "packId") ?: throw RuntimeException("'packId' argument is mandatory, but was not present!")
        )

    /**
     * Segments are appended in pattern order, each value passed through
     * NavArgUrlBuilder.serializeArg with its key and joined by slashes after the screen prefix.
     * Swapping two parameters here would put, for example, the pack name into the packId slot.
     */
    fun createRoute(rediffusionId: String, packName: String, packId: String) =
        createDirection("avatar_collection_details_screen/" + NavArgUrlBuilder.serializeArg("rediffusionId", rediffusionId) + "/" + NavArgUrlBuilder.serializeArg("packName", packName) + "/" + NavArgUrlBuilder.serializeArg("packId", packId))

    /**
     * Applies the same lookups and checks as decodeArgs, but reads from a SavedStateHandle instead
     * of a Bundle.
     */
    fun toNavArgs(savedStateHandle: SavedStateHandle): AvatarCollectionDetailsNavArgs =
        AvatarCollectionDetailsNavArgs(
            rediffusionId = NavArgUrlBuilder.stringType.get(savedStateHandle, "rediffusionId") ?: throw RuntimeException("'rediffusionId' argument is mandatory, but was not present!"),
            packName = NavArgUrlBuilder.stringType.get(savedStateHandle, "packName") ?: throw RuntimeException("'packName' argument is mandatory, but was not present!"),
            packId = NavArgUrlBuilder.stringType.get(savedStateHandle, "packId") ?: throw RuntimeException("'packId' argument is mandatory, but was not present!")
        )

    override val name = "avatar_collection_details_screen"
    override val transition = DefaultStyle

    @Composable
    override fun ScreenScope<AvatarCollectionDetailsNavArgs>.Content() {
        // Each recipient is bound to this back stack entry and keyed by the source destination and
        // result class, so paywall and bottom sheet results reach this screen separately.
        AvatarCollectionDetailsComposable.Screen(
            navigator,
            rememberResultRecipient(
                backStackEntry,
                PaywallDestination::class.java,
                PaywallResult::class.java
            ),
            rememberResultRecipient(
                backStackEntry,
                RecentPhotoSetsBottomSheetDestination::class.java,
                ChooseModelBottomSheetResult::class.java
            ),
            null
        )
    }

    /**
     * routePattern is declared earlier in the object, so it is already set when route is
     * initialized.
     */
    override val route = routePattern

    override val arguments = listOf(
        navArgument("rediffusionId", NavArgumentConfigurator2(0) as NavArgumentBuilder.() -> Unit),
        navArgument("packName", NavArgumentConfigurator2(1) as NavArgumentBuilder.() -> Unit),
        navArgument("packId", NavArgumentConfigurator2(2) as NavArgumentBuilder.() -> Unit)
    )
}
