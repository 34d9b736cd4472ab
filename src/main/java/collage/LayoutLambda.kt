/*
 * Supplies callbacks that feed layout size into ScalableImageState and switch its layout mode.
 */
package collage

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import revive.app.core.ui.composable.scalableimage.ScalableImageState
import toggle.ToggleOption

// Keeps the state's size in sync with the laid-out bounds.
internal fun sizeUpdater(state: ScalableImageState): (LayoutCoordinates) -> Unit = { coordinates ->
    if (coordinates.isAttached) {
        val size = coordinates.boundsInRoot().size
        // Writes only when the size differs, so repeated layouts with unchanged bounds leave the
        // state alone.
        if (state.size != size) {
            state.size = size
        }
    }
}

// Switches between single and collage mode when an unselected option is clicked.
internal fun modeToggle(state: ScalableImageState): (ToggleOption) -> Unit = { option ->
    if (!option.isSelected) {
        val items = state.items

        // Both branches index items[0], so the list must hold at least one item. Example: SINGLE
        // [Image] becomes [unselected Image, selected SpacerItem].
        val newMode = when (state.mode.value) {
            LayoutMode.SINGLE -> {
                items.add(SpacerItem(true))
                items[0] = items[0].withSelected(false)
                LayoutMode.COLLAGE
            }
            LayoutMode.COLLAGE -> {
                if (items.size > 1) {
                    // Keeps only the first item, dropping every added cell.
                    items.removeRange(1, items.size)
                }
                items[0] = items[0].withSelected(true)
                LayoutMode.SINGLE
            }
        }
        state.mode.value = newMode

        // Runs after the items and mode are updated, so the listener sees the final state.
        state.onModeChanged(state.mode.value)
    }
}
