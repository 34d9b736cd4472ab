package app.gallery.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.navigation.destinations.AvatarTutorialDestination
import app.offer.Avatars
import app.savedstate.serializers.ArgTypeRegistry
import app.savedstate.serializers.StyleArgReader
import avatars.PaidType
import navargs.NavArgUrlBuilder
import revive.app.feature.paywall.presentation.model.Payload
import revive.app.feature.stable_diffusion.avatars.domain.model.StableDiffusion
import styles.StyleSource
import tutorialargs.AvatarTutorialNavArgs

/**
 * The avatars flow's shared pieces: the routes its screens open (each segment written by the
 * argument type the target destination reads it with; the selfie gallery's own are
 * NavigationEventCollector's) and the entry's view model lookup.
 */
object AvatarFlow {
    /** The in-app product one avatar pack generation is bought with. */
    const val PACK_SKU = "revive.inapp.diffusion"

    /** Fewest and most selfies a new photo set takes. */
    const val MIN_SELFIES = 4
    const val MAX_SELFIES = 12

    /** Whether the user accepted the avatars terms (the terms screen answers true). */
    const val TERMS_ACCEPTED_KEY = "avatars_terms_accepted"

    fun paidType(style: StableDiffusion.Style) = if (style.purchaseInfo != null) PaidType.PAID else PaidType.FREE

    fun tutorialRoute(style: StableDiffusion.Style, source: StyleSource) =
        AvatarTutorialDestination.createRoute(AvatarTutorialNavArgs(style, source, paidType(style))).route

    fun galleryRoute(style: StableDiffusion.Style, source: StyleSource) =
        "avatar_gallery_screen/" + segments(style, source)

    fun resultRoute(imageUrl: String, rediffusionId: String, packId: String, packName: String) =
        "avatar_result_screen/" + listOf(imageUrl, rediffusionId, packId, packName)
            .zip(listOf("selectedImageUrl", "rediffusionId", "packId", "packName")) { value, key -> NavArgUrlBuilder.serializeArg(key, value) }
            .joinToString("/")

    /** The paywall for an avatar pack, carrying [payload] back in its result. */
    fun paywallRoute(payload: Payload?) =
        app.navigation.destinations.PaywallDestination.toRoute(app.gallery.screen.PaywallNavArgs(Avatars("avatars"), payload)).route

    private fun segments(style: StableDiffusion.Style, source: StyleSource) =
        StyleArgReader.serializeValue(style) + "/" + ArgTypeRegistry.styleSource.serializeValue(source) + "/" +
            ArgTypeRegistry.paidType.serializeValue(paidType(style))
}

/** The current back-stack entry's Hilt view model of class [T] (its saved state holds the entry's arguments). */
@Composable
inline fun <reified T : ViewModel> entryViewModel(): T {
    val entry = LocalViewModelStoreOwner.current as NavBackStackEntry
    val context = LocalContext.current
    return remember(entry) {
        ViewModelProvider(entry.viewModelStore, HiltViewModelFactory(context, entry), entry.defaultViewModelCreationExtras)[T::class.java]
    }
}

/** The current back-stack entry. */
@Composable
fun currentEntry(): NavBackStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry

/** Where an avatars-flow screen sends the user next. */
sealed class AvatarNav {
    data class Open(val route: String) : AvatarNav()

    /** Back to the entry of [routePattern] already on the stack. */
    data class BackTo(val routePattern: String) : AvatarNav()
    object Back : AvatarNav()
}

/** Follows [nav] with [navigator]. */
fun followAvatarNav(navigator: com.ramcosta.composedestinations.navigation.DestinationsNavigator, nav: AvatarNav) {
    when (nav) {
        is AvatarNav.Open -> navigator.navigate(nav.route, false) {}
        is AvatarNav.BackTo -> navigator.popBackStack(nav.routePattern, false, false)
        AvatarNav.Back -> navigator.navigateUp()
    }
}
