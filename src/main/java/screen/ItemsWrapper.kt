package screen

import revive.app.core.ui.model.UiLayoutCollectionItem

/** A state that shows one category's items; [updateItems] gives the state with [items] in place. */
interface ItemsWrapper {
    fun updateItems(items: List<UiLayoutCollectionItem>): Any
}
