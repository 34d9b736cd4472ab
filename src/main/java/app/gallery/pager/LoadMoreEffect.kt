package app.gallery.pager

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Calls [onLoadMore] each time the pager comes within [threshold] pages of the end of the list
 * ([count] is read on each check, so a grown list moves the end).
 */
@Composable
fun LoadMoreEffect(pagerState: PagerState, count: () -> Int, onLoadMore: () -> Unit, threshold: Int = 2) {
    val currentCount = rememberUpdatedState(count)
    val currentOnLoadMore = rememberUpdatedState(onLoadMore)
    LaunchedEffect(pagerState) {
        snapshotFlow {
            val size = currentCount.value()
            size > 0 && pagerState.currentPage >= size - 1 - threshold
        }
            .distinctUntilChanged()
            .filter { it }
            .collect { currentOnLoadMore.value() }
    }
}
