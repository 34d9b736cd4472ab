package app.gridcontent

import androidx.compose.ui.unit.dp

/** Spacing between the items of the grid screens. */
object SpacingValues {
    val itemSpacing = 16.dp
}

/** Spacing around the grid's hint block: the space below it. */
object HintBoxSpacing {
    val bottom = 24.dp
}
