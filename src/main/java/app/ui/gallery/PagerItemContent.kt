/*
 * Draws one page indicator dot for a lazy row, filled in one colour for the pager's current page
 * and another for every other page. The dot reads pagerState.currentPage during composition, so it
 * recomposes when the page changes.
 */
package app.ui.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.ui.layout.ThemeColors

class PagerItemContent(private val pagerState: PagerState) {

  @Composable
  fun LazyItemScope.Content(index: Int) {
    // 4dp padding around an 8dp dot gives each item a 16dp slot. clip(CircleShape) turns the
    // rectangular background into a circle.
    Box(
      modifier = Modifier
        .padding(4.dp)
        .size(8.dp)
        .clip(CircleShape)
        .background(
          if (index == pagerState.currentPage) {
            ThemeColors.primaryContent
          } else {
            ThemeColors.inactiveIndicator
          },
          RectangleShape
        )
    )
  }
}
