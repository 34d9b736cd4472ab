package revive.app.feature.home.feature.avatars

import revive.app.core.domain.model.LayoutCollectionItem

/**
 * What the avatars feature screen shows: the avatar packs (rediffusion styles) of its collection
 * and whether the user has Pro.
 */
data class AvatarsState(
    val isLoading: Boolean = true,
    val loadFailed: Boolean = false,
    val packs: List<LayoutCollectionItem.RediffusionStyle> = emptyList(),
    val isPro: Boolean = false,
)

/** What the avatars feature screen tells its view model. */
sealed interface AvatarsEvent {
    data object Retry : AvatarsEvent

    /** A pack was tapped. */
    data class PackClicked(val pack: LayoutCollectionItem.RediffusionStyle) : AvatarsEvent

    data object BackClicked : AvatarsEvent
}

/** What the avatars feature screen does once, on its view model's word. */
sealed interface AvatarsEffect {
    /** Opens the details of one pack (avatar_collection_details_screen). */
    data class OpenPack(val rediffusionId: String, val packName: String, val packId: String) : AvatarsEffect

    data object Back : AvatarsEffect
}
