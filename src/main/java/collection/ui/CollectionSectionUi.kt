/*
 * Shows the collections as a full-screen vertical list inside the safe drawing area, with 24dp of
 * space below the last row. It reads the player from a composition local and builds a
 * CollectionListBuilder that acts as the LazyColumn content.
 */
package collection.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.model.UiLayoutCollection
import revive.app.core.ui.model.UiLayoutCollectionItem
import app.player.PlayerFactory

object CollectionSectionUi {

    @Composable
    fun CollectionSection(
        categories: List<UiLayoutCollection>,
        motion: UiLayoutCollectionItem.Motion?,
        onMotionAction: (String, Any?) -> Unit,
        onCoverAction: (Any?) -> Unit,
        onSeeAllClick: (Any?) -> Unit,
    ) {
        // The !! throws if no player has been provided through PlayerFactory.LocalExoPlayer above
        // this composable.
        val exoPlayer = PlayerFactory.LocalExoPlayer.current!!
        // The builder is rebuilt only when one of these keys changes. Callbacks passed as new
        // lambda instances on a recomposition count as changes and rebuild it.
        val screenBuilder = remember(
            categories,
            exoPlayer,
            motion,
            onMotionAction,
            onCoverAction,
            onSeeAllClick
        ) {
            CollectionListBuilder(
                categories = categories,
                exoPlayer = exoPlayer,
                motion = motion,
                onMotionAction = onMotionAction,
                onCoverAction = onCoverAction,
                onSeeAllClick = onSeeAllClick
            )
        }
        LazyColumn(
            modifier = Modifier
                .safeDrawingPadding()
                .fillMaxSize(),
            contentPadding = PaddingValues(
                bottom = 24.dp
            ),
            content = screenBuilder
        )
    }
}
