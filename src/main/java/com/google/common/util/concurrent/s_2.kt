package com.google.common.util.concurrent

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import selection.RotationDirection

/**
 * The app's own helper R8 moved into this package (no Guava class has this name): the onboarding
 * quiz's rotation picker.
 */
object s_2 {
    /**
     * The direction a newly selected quiz image turns in: opposite to the most recent pick's
     * [last], or counter-clockwise when nothing is selected yet (as the first video of a row).
     */
    @JvmStatic
    fun p(last: RotationDirection?): RotationDirection =
        last?.opposite() ?: RotationDirection.COUNTER_CLOCKWISE

    /**
     * The result gallery's dots strip: keeps the dots row ([listState]) scrolled so [pagerState]'s
     * current page shows in it, animated when [animate].
     */
    @Composable
    fun c(listState: LazyListState, pagerState: PagerState, animate: Boolean) {
        LaunchedEffect(listState, pagerState.currentPage) {
            val target = (pagerState.currentPage - 4).coerceAtLeast(0)
            if (animate) listState.animateScrollToItem(target) else listState.scrollToItem(target)
        }
    }
}
