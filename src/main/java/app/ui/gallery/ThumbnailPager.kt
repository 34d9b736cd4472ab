/*
 * Shows one card per page in a HorizontalPager above a dot strip sized to the item count, both
 * driven by the caller's PagerState. The settled page is sent to onPageChanged once at start and
 * again each time a swipe settles on a different page.
 */
package app.ui.gallery

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import card.CardState

/** Several result cards: a pager of [items] with the dots strip under it; the settled page goes to [onPageChanged]. */
@Composable
fun ThumbnailPager(items: List<CardState>, onPageChanged: (Int) -> Unit, modifier: Modifier, pagerState: PagerState) {
    // Keyed on pagerState, so a new state restarts the collection; the onPageChanged captured at
    // launch is the one this collection keeps calling.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.settledPage }.collect(onPageChanged)
    }
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // weight(1f) gives the pager the height the strip leaves; the pager's page count must not
        // exceed items.size, or items[page] throws.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().weight(1f)) { page ->
            CardComposable(items[page], Modifier.padding(12.dp))
        }
        // The strip gets items.size dots and reads the same pagerState, so its dots follow the
        // pager's current page.
        ThumbnailStrip(Modifier.padding(vertical = 8.dp), items.size, pagerState)
    }
}
