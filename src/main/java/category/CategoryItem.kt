package category

import revive.app.core.domain.model.LayoutCollectionItem

/** A category (a collection of the home layout) with its items, as search and home pick from. */
data class CategoryItem(
    val id: Long,
    val title: String,
    val items: List<LayoutCollectionItem>,
)
