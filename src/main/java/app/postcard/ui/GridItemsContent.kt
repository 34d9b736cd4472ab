/*
 * Renders one grid cell. It takes the item at index from the holder's postcard result and sizes it
 * full width at that item's aspect ratio, with corners rounded at 32 percent. It then fills the
 * cell with the kind 0 player block from ComposeBlockFactory.
 */
package app.postcard.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import postcards.GridItemModel
import postcards.items
import postcards.size
import app.postcard.Content
import app.postcard.GridItemsHolder

class GridItemsContent(val source: GridItemsHolder, val onClick: (GridItemModel) -> Unit){

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // source must be a Content and index must fall inside its items, or the cast or the list
        // access throws.
        val gridItem = (source as Content).postcardResult.items[index] as GridItemModel
        // false lets the full width set the height; for example, ratio 0.75 at 400 px wide gives
        // about 533 px tall.
        val modifier = Modifier.fillMaxWidth().aspectRatio(gridItem.size.aspectRatio, false).clip(RoundedCornerShape(32))
        BoxWithConstraints(
            modifier = modifier.clickable(onClick = remember(onClick, gridItem) { { onClick(gridItem) } }), // ActionLambda case 1's click; that file is out of the build
            content = { ComposeBlockFactory(gridItem, 0)(this) }
        )
    }
}
