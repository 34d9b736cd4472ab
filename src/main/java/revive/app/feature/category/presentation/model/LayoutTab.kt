package revive.app.feature.category.presentation.model

import revive.app.core.ui.model.UiLayoutCollectionItem

/** The tab the category screen opens on: all of the collection's items, or one kind of them. */
enum class LayoutTab {
    ALL, MOTIONS, COVERS, AI_VIDEO, POSTCARDS, AVATARS,

    /** The route gave no tab: the screen opens on [ALL]. */
    UNSPECIFIED;

    /** Whether [item] is shown on this tab. */
    fun shows(item: UiLayoutCollectionItem): Boolean = when (this) {
        ALL -> true
        MOTIONS -> item is UiLayoutCollectionItem.Motion
        COVERS -> item is UiLayoutCollectionItem.Cover
        AI_VIDEO -> item is UiLayoutCollectionItem.MivoViaStyle
        POSTCARDS -> item is UiLayoutCollectionItem.PostcardStyle
        AVATARS -> item is UiLayoutCollectionItem.RediffusionStyle
        UNSPECIFIED -> false
    }
}
