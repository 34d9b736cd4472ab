package effects

import app.ui.model.UiLayoutCollection
import revive.app.core.ui.model.UiLayoutCollectionItem

/** A cover card was tapped. */
data class CoverSelectedEffect(val cover: UiLayoutCollectionItem.Cover)

/** "See all" of [category] was tapped. */
data class CategorySelectedEffect(val category: UiLayoutCollection)
