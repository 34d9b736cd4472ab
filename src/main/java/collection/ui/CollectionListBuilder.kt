/*
 * Fills a LazyListScope with one item per collection and serves as the content lambda of a
 * LazyColumn. Each call creates a single CollectionItemContent shared by all rows and keys every
 * row by its collection id through CollectionItemMapper.
 */
package collection.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.media3.exoplayer.ExoPlayer
import app.ui.model.UiLayoutCollection
import revive.app.core.ui.model.UiLayoutCollectionItem

class CollectionListBuilder(
    private val categories: List<UiLayoutCollection>,
    private val exoPlayer: ExoPlayer,
    private val motion: UiLayoutCollectionItem.Motion?,
    private val onMotionAction: (String, Any?) -> Unit,
    private val onCoverAction: (Any?) -> Unit,
    private val onSeeAllClick: (Any?) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(
        lazyListScope: LazyListScope
    ) {
        val itemContent = CollectionItemContent(
            categories = categories,
            exoPlayer = exoPlayer,
            motion = motion,
            onMotionAction = onMotionAction,
            onCoverAction = onCoverAction,
            onSeeAllClick = onSeeAllClick
        )
        // Keys tie remembered row state to a collection rather than a position, so reordering
        // keeps state with the right row. Duplicate ids would give duplicate keys, which lazy
        // lists reject.
        lazyListScope.items(
            count = categories.size,
            key = CollectionItemMapper(
                categories = categories
            )
        ) {
            // with brings itemContent into scope so its LazyItemScope extension Content can run
            // with the row index.
            with(itemContent) { Content(it) }
        }
    }
}
