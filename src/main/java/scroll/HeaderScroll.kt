package scroll

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

/** The index of the first visible item of [gridState], following the scroll. */
@Composable
fun rememberScrolledItemIndex(gridState: LazyGridState): State<Int> =
    remember(gridState) { derivedStateOf { gridState.firstVisibleItemIndex } }

/**
 * The header background's alpha for a grid scrolled to [scrolledIndex]: clear at the top, opaque
 * once the first row has scrolled away.
 */
@Composable
fun rememberHeaderAlpha(scrolledIndex: Int): Float =
    remember(scrolledIndex) { if (scrolledIndex > 0) 1f else 0f }
