/*
 * Hosts collage content in a Compose Layout that splits the width equally among its children.
 */
package collage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
fun LinearCollageLayout(
    modifier: Modifier,
    content: @Composable LinearCollageScope.() -> Unit
) {
    // Remembered so the same scope persists across recompositions.
    val scope = remember { LinearCollageScope() }
    val measurePolicy = remember { EqualWidthMeasurePolicy }
    Layout(
        content = { scope.content() },
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}
