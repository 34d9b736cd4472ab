package app.category

import revive.app.feature.category.presentation.model.CollectionStartSource
import revive.app.feature.category.presentation.model.LayoutTab

/**
 * The category screen's arguments: the collection to show ([startSource], also read as [source]),
 * whether it was opened from similar content, the tab it opens on, and the search query and
 * processing result that led to it, if any.
 */
data class CollectionArgs(
    val startSource: CollectionStartSource,
    val isFromSimilarContent: Boolean,
    val layoutTab: LayoutTab = LayoutTab.ALL,
    val searchQuery: String? = null,
    val processingResultId: String? = null,
) {
    /** [startSource] under the name the destination reads. */
    val source: CollectionStartSource
        get() = startSource
}
