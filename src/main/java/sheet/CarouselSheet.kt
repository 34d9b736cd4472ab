package sheet

import androidx.compose.animation.core.animate
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import app.gallery.model.GalleryUiState
import app.ui.layout.ThemeColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import viewstate.GalleryLayoutType

/**
 * Where the carousel sheet stands in its drag range (pixels): at the range's start (fraction 0) it
 * lies low and the gallery shows; at its end (fraction 1) it is in place over the folded gallery.
 */
class CarouselSheetState(private val range: IntRange) {
    private var offset by mutableFloatStateOf(range.first.toFloat())

    val fraction: Float
        get() = if (range.last == range.first) 1f else (offset - range.first) / (range.last - range.first)

    /** Moves the sheet up by [delta] pixels (down when negative) within the range; returns what it moved. */
    fun dispatch(delta: Float): Float {
        val old = offset
        offset = (offset + delta).coerceIn(range.first.toFloat(), range.last.toFloat())
        return offset - old
    }

    /** Animates the sheet to the nearer end of its range. */
    suspend fun settle() {
        val target = if (fraction >= 0.5f) range.last else range.first
        animate(offset, target.toFloat()) { value, _ -> offset = value }
    }

    /** The gallery is collapsed once the sheet is more up than down. */
    fun toUiState(range: IntRange): GalleryUiState =
        if (offset - range.first >= (range.last - range.first) / 2f) GalleryUiState.COLLAPSED else GalleryUiState.EXPANDED
}

@Composable
fun rememberCarouselSheetState(range: IntRange): CarouselSheetState = remember(range) { CarouselSheetState(range) }

/** The gallery's grids; the sheet takes a drag only when the grid the layout shows is at its top. */
class GalleryScrollStates(
    val grid: LazyGridState,
    val staggeredGrid: LazyStaggeredGridState,
    val secondaryGrid: LazyGridState,
    val layoutType: GalleryLayoutType,
) {
    val isAtTop: Boolean
        get() = when (layoutType) {
            GalleryLayoutType.GRID -> !grid.canScrollBackward
        }
}

/**
 * Lets the sheet take the gallery's drags: a downward drag lowers a raised sheet before the grid
 * scrolls, an upward drag the grid leaves over raises it, and a fling settles it at an end.
 */
class SheetNestedScrollConnection(
    private val sheetState: CarouselSheetState,
    private val scrollStates: GalleryScrollStates,
    private val coroutineScope: CoroutineScope,
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
        if (available.y > 0 && sheetState.fraction > 0f && scrollStates.isAtTop) Offset(0f, -sheetState.dispatch(-available.y)) else Offset.Zero

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
        if (available.y < 0) Offset(0f, -sheetState.dispatch(-available.y)) else Offset.Zero

    override suspend fun onPreFling(available: Velocity): Velocity {
        coroutineScope.launch { sheetState.settle() }
        return Velocity.Zero
    }
}

/** The sheet that holds the motion carousel; its top corners round off as it is lowered ([fraction] towards 0). */
@Composable
fun CarouselSheet(fraction: Float, modifier: Modifier, content: @Composable () -> Unit) {
    val corner = (24 * (1f - fraction)).dp
    Box(modifier.clip(RoundedCornerShape(topStart = corner, topEnd = corner)).background(ThemeColors.background)) {
        content()
    }
}
