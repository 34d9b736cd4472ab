/*
 * Shows a fixed-width row of page indicator dots tied to a pager state, building one dot per index
 * from 0 to page - 1.
 */
package app.ui.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ThumbnailStrip(
    modifier: Modifier,
    page: Int,
    pagerState: PagerState
) {
    val scrollState = rememberLazyListState()
    com.google.common.util.concurrent.s_2.c(scrollState, pagerState, false)

    // 16.dp * 9 = 144dp, which fits nine of the 16dp dot slots side by side.
    LazyRow(
        modifier
            .wrapContentHeight()
            .width(16.dp * 9),
        state = scrollState,
        horizontalArrangement = Arrangement.Center,
    ) {
        // with(itemContent) brings the LazyItemScope extension Content into scope for each item.
        val itemContent = PagerItemContent(pagerState)
        items(page) { index ->
            with(itemContent) {
                Content(index)
            }
        }
    }

}
