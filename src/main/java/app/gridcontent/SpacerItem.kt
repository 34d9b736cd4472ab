/*
 * Adds a fixed vertical gap as a lazy grid item.
 */
package app.gridcontent

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Uses SpacingValues.itemSpacing, the same value SelectableListItem uses as its bottom padding.
 */
val SpacerItem: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.height(SpacingValues.itemSpacing)
    )
}
