/*
 * Measures every child to the same width and places them side by side from the left, using the
 * full incoming width and height.
 */
package collage

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

object EqualWidthMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val maxWidth = constraints.maxWidth
        // Example: maxWidth 1000 with 3 children gives 333.33, so each child is 333 wide and x is
        // 0, 333 and 667.
        val cellWidth = maxWidth / measurables.size.toFloat()

        // The child width is fixed exactly, while the parent's height range passes through
        // unchanged.
        val childConstraints = Constraints(
            minWidth = cellWidth.roundToInt(),
            maxWidth = cellWidth.roundToInt(),
            minHeight = constraints.minHeight,
            maxHeight = constraints.maxHeight
        )

        val placeables = measurables.map { measurable ->
            measurable.measure(childConstraints)
        }

        return layout(constraints.maxWidth, constraints.maxHeight) {
            placeables.forEachIndexed { index, placeable ->
                val x = (cellWidth * index).roundToInt()
                val y = 0
                // placeRelative mirrors x in right-to-left layouts.
                placeable.placeRelative(x, y)
            }
        }
    }
}
