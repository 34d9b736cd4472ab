/*
 * Shows motions in a horizontal pager where each page has a fixed height and a page-offset
 * graphics layer, and all pages share the player from LocalExoPlayer. A snapshot flow on the
 * current page reports the motion under it through onMotionSelected. It reads the list through
 * rememberUpdatedState so it always sees the latest motions. LoadMoreEffect receives a size getter
 * and onLoadMore. Each page also gets whether it is current and the latest galleryState value.
 */
package app.gallery.carousel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import app.gallery.action.MotionAction
import app.gallery.model.GalleryUiState
import app.gallery.pager.PageOffsetLambda
import app.player.PlayerFactory.LocalExoPlayer
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import revive.app.core.ui.model.UiLayoutCollectionItem

@Composable
fun MotionGallery(
    motions: List<UiLayoutCollectionItem.Motion>,
    onMotionAction: (MotionAction) -> Unit,
    pagerState: PagerState,
    height: Dp,
    modifier: Modifier,
    contentPadding: PaddingValues,
    onMotionSelected: (UiLayoutCollectionItem.Motion) -> Unit,
    galleryState: State<GalleryUiState>,
    onLoadMore: () -> Unit,
) {
    val player = LocalExoPlayer.current
    val currentMotions = rememberUpdatedState(motions)

    // The effect restarts when the pager state or list size changes. getOrNull skips pages with no
    // motion, so on a three-item list page 5 emits nothing.
    LaunchedEffect(pagerState, motions.size) {
        // Reports the motion of the observed page each time that page changes
        snapshotFlow { pagerState.currentPage }
            .mapNotNull { page -> currentMotions.value.getOrNull(page) }
            .onEach(onMotionSelected)
            .launchIn(this)
    }

    // The size reference binds to the list read during this composition. A later recomposition
    // rebinds it to the new list.
    app.gallery.pager.LoadMoreEffect(
        pagerState,
        currentMotions.value::size,
        onLoadMore,
    )

    // Page keys combine the page index with each motion's hashCode, so every key is unique, and
    // the key lambda is rebuilt only when the list changes.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        contentPadding = contentPadding,
        key = remember(motions) { { page: Int -> "$page:${motions[page].hashCode()}" } },
    ) { page ->
        val motion = motions[page]
        // Reading currentPage inside page content makes each page recompose when the current page
        // changes.
        val isCurrentPage = pagerState.currentPage == page
        MotionItemContent(
            Modifier
                .height(height)
                .graphicsLayer(remember(pagerState, page) { PageOffsetLambda(pagerState, page) }),
            motion,
            isCurrentPage,
            player,
            galleryState.value,
            { onMotionAction(it) },
        )
    }
}
