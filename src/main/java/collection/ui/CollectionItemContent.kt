/*
 * Renders one row of the collections list by taking the collection at the given index and passing
 * it to ComposeBlock, along with the shared player, motion state and callbacks. The constructor
 * captures everything a row needs, so one instance can serve every index.
 */
package collection.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import app.ui.model.UiLayoutCollection
import revive.app.core.ui.model.UiLayoutCollectionItem

class CollectionItemContent(
    private val categories: List<UiLayoutCollection>,
    private val exoPlayer: ExoPlayer,
    private val motion: UiLayoutCollectionItem.Motion?,
    private val onMotionAction: (String, Any?) -> Unit,
    private val onCoverAction: (Any?) -> Unit,
    private val onSeeAllClick: (Any?) -> Unit,
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Indexing throws if index is outside categories; the list builder only passes 0 until
        // categories.size.
        val collection = categories[index]
        // remember with no keys keeps these UiLambdas results for as long as this row stays
        // composed, so ComposeBlock receives the same instances on every recomposition.
        val renderMotion = remember { UiLambdas.renderMotion() }
        val renderCover = remember { UiLambdas.renderCover() }
        val renderMivoViaStyle = remember { UiLambdas.renderMivoViaStyle() }

        // Only the first row gets 16dp top padding and every later row gets 32dp. For example,
        // index 0 gives 16dp and index 3 gives 32dp, which leaves wider gaps between blocks than
        // above the first one.
        ComposeBlock(
            modifier = Modifier.padding(
                start = 16.dp,
                top = if (index == 0) 16.dp else 32.dp,
                end = 16.dp,
                bottom = 0.dp
            ),
            collection = collection,
            player = exoPlayer,
            motion = motion,
            onMotionAction = onMotionAction,
            onCoverAction = onCoverAction,
            onSeeAllClick = onSeeAllClick,
            renderMotion = renderMotion,
            renderCover = renderCover,
            renderMivoViaStyle = renderMivoViaStyle
        )
    }
}
