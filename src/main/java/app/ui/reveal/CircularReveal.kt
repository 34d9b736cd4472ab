package app.ui.reveal

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.layout.ThemeColors
import uitext.TextResource

/** Whether a revealed caption is hidden ([Collapsed]) or shown ([Expanded]). */
enum class ExpandState { Collapsed, Expanded }

/** A reveal's caption: its [message] (none: nothing is shown). */
class RevealStateWrapper(val message: TextResource?)

/** Sizes of the circular reveal, and its caption. */
object RevealDimens {
    /** The circle's full radius. */
    val radius = 48.dp

    /** The reveal's corner spot: its centre sits half of this in from the top-start corner. */
    val size = 32.dp

    @Composable
    fun Caption(text: String, modifier: Modifier?) {
        Text(text = text, color = ThemeColors.cardContent, fontSize = 14.sp, modifier = (modifier ?: Modifier).padding(8.dp))
    }
}

/**
 * Draws the content inside a circle centred [padding] in from the top-start corner, of the full
 * radius (at least [maxRadius], enough to cover the content) less [progressRadius] percent: 0
 * shows all of it. Nothing is drawn while [progressAlpha] is 0 (collapsed).
 */
class CircularRevealModifier(
    private val progressAlpha: State<Float>,
    private val progressRadius: State<Int>,
    private val maxRadius: Float,
    private val padding: Float,
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(scope: CacheDrawScope): DrawResult = scope.onDrawWithContent {
        val alpha = progressAlpha.value
        if (alpha <= 0f) return@onDrawWithContent
        val centre = Offset(padding, padding)
        val full = maxOf(maxRadius, size.width + size.height)
        val radius = full * (100 - progressRadius.value) / 100f
        val circle = Path().apply { addOval(androidx.compose.ui.geometry.Rect(centre, radius)) }
        clipPath(circle, ClipOp.Intersect) { this@onDrawWithContent.drawContent() }
    }
}
