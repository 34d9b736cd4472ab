package app.gallery.pager

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.util.lerp
import kotlin.math.absoluteValue

/**
 * The layer of one pager [page]: it shrinks and fades with its distance from the page the pager
 * shows, full size and opaque when centred, [MIN_SCALE] and [MIN_ALPHA] one page or more away.
 */
class PageOffsetLambda(
    private val pagerState: PagerState,
    private val page: Int,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        val offset = ((pagerState.currentPage - page) + pagerState.currentPageOffsetFraction).absoluteValue
        val nearness = 1f - offset.coerceIn(0f, 1f)
        scope.scaleX = lerp(MIN_SCALE, 1f, nearness)
        scope.scaleY = scope.scaleX
        scope.alpha = lerp(MIN_ALPHA, 1f, nearness)
    }

    private companion object {
        const val MIN_SCALE = 0.85f
        const val MIN_ALPHA = 0.5f
    }
}
