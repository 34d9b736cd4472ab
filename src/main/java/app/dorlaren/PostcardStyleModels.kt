package app.dorlaren

import android.util.Size
import app.ui.model.UiLayoutCollection
import revive.app.core.domain.model.LayoutCollection
import revive.app.core.ui.model.UiLayoutCollectionItem
import app.ui.model.toUiModel

/*
 * The names the greeting-cards code reads off the shared layout models.
 */

/** The collection's name: its title. */
val UiLayoutCollection.name: String
    get() = title

/** A card style's name: its title. */
val UiLayoutCollectionItem.PostcardStyle.name: String?
    get() = title

/** A card style's tag: the neural task it runs. */
val UiLayoutCollectionItem.PostcardStyle.tag: String?
    get() = neuralTask

/** A card style's template (art style) id. */
val UiLayoutCollectionItem.PostcardStyle.movieId: String?
    get() = neuralArtStyleId

/** A card style's media size, when known. */
val UiLayoutCollectionItem.PostcardStyle.dimensions: Size?
    get() = mediaSize

/** Maps a loaded collection to the model the screen shows. */
class PostcardCollectionMapper {
    fun map(collection: LayoutCollection): UiLayoutCollection = collection.toUiModel()
}
