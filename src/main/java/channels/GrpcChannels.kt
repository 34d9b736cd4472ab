package channels

import app.ui.model.UiLayoutCollection
import revive.app.core.ui.model.UiLayoutCollectionItem

/** Analytics helpers of the content screens. */
object GrpcChannels {
    /** The ids of [collection]'s card styles, comma-separated, as events list them. */
    fun listOfCollection(collection: UiLayoutCollection): String =
        collection.items.filterIsInstance<UiLayoutCollectionItem.PostcardStyle>().mapNotNull { it.id }.joinToString(",")
}
