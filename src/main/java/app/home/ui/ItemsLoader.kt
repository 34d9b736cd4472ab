package app.home.ui

import collections.CollectionRepository
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.core.ui.model.UiLayoutCollectionItem
import app.ui.model.toUiItem

/** Loads the items of one category through [repository], as the cards the screen shows. */
class ItemsLoader(private val repository: CollectionRepository) {

    suspend fun execute(categoryId: String): Result<List<UiLayoutCollectionItem>> =
        repository.loadCategoryItems(categoryId).map { items ->
            items.map { it.toUiItem(categoryId.toLongOrNull() ?: -1L) }
        }
}
