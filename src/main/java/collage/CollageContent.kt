/*
 * Builds the linear collage's cell content as a composable lambda on LinearCollageScope, walking
 * state.items in order and emitting CollageImage for each Image and CollageSpacer for each
 * SpacerItem. Both kinds fill their cell, and clicking either passes that item to
 * state.updateItem. Whenever a selected item is positioned, its bounds are written into
 * selectedBounds.
 */
package collage

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import revive.app.core.ui.composable.scalableimage.ScalableImageState

// Content of the linear collage: one cell per item of the state.
internal fun collageContent(
    state: ScalableImageState,
    selectedBounds: MutableState<Rect?>
): @Composable LinearCollageScope.() -> Unit = {
    state.items.forEach { item ->
        when (item) {
            is Image -> {
                // The clip keeps the image's drawing inside its cell so it cannot spill over
                // neighbouring cells.
                CollageImage(
                    item.state,
                    { state.updateItem(item) },
                    Modifier
                        .fillMaxSize()
                        .clipToBounds()
                        .onGloballyPositioned { coordinates ->
                            if (item.isSelected) {
                                // The bounds are relative to the collage layout and are rewritten
                                // on every reposition, so selectedBounds follows the selected cell
                                // as it moves.
                                selectedBounds.value = coordinates.boundsInParent()
                            }
                        }
                )
            }
            is SpacerItem -> {
                // Unlike images, the spacer keeps no clip, since it fills its cell.
                val onClick = { state.updateItem(item) }
                CollageSpacer(
                    modifier = Modifier
                        .fillMaxSize()
                        .onGloballyPositioned { coordinates ->
                            if (item.isSelected) {
                                selectedBounds.value = coordinates.boundsInParent()
                            }
                        },
                    onClick = onClick
                )
            }
        }
    }
}
