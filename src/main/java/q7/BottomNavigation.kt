/*
 * Draws a four-item bottom navigation bar over a theme-coloured gradient fade and slides it in or
 * out based on navigation state. BottomNavigationState drives both the selected highlight and the
 * badge flag, and clicks go back out through the caller's callback. AnimatedBottomNavigationBar
 * wraps BottomNavigationBar and shows it only while some screen is selected. A solid strip below
 * the items fills the system navigation bar inset.
 */
package q7

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.layout.ThemeColors
import s7.AnalyticsScreen
import s7.FavouritesTheme
import s7.HomeTheme
import s7.ScreenTheme
import s7.SearchTheme

/**
 * Covers the gradient fade plus the item row, which is aligned to the bottom of this height.
 */
// Java reads both in dp through their plain getter names.
@get:JvmName("getContentHeight")
val contentHeight = 128.dp
@get:JvmName("getBarHeight")
val barHeight = 72.dp

/**
 * Lays out a fade box of contentHeight with the items at its bottom, then a solid strip below it;
 * the item list is remembered, so it is built once and reused across recompositions.
 */
@Composable
fun BottomNavigationBar(
    state: BottomNavigationState,
    modifier: Modifier = Modifier,
    onItemClick: (ScreenTheme) -> Unit,
) {
    val menuItems = remember { listOf(
        HomeTheme, FavouritesTheme, SearchTheme, AnalyticsScreen
    )}

    Column(modifier = modifier, verticalArrangement = Arrangement.Top) {
        // Alpha follows about 2t² of the height fraction t up to the middle, so at t=0.25 (32dp of
        // 128dp) it is 2·0.0625 = 0.125; it then rises linearly to opaque at the bottom.
        Box(
            modifier = Modifier
                .background(
                    Brush.verticalGradient(
                        0f to Color.Transparent,
                        0.125f to ThemeColors.themecolor.copy(alpha = 0.03125f),
                        0.25f to ThemeColors.themecolor.copy(alpha = 0.125f),
                        0.5f to ThemeColors.themecolor.copy(alpha = 0.5f),
                        1f to ThemeColors.themecolor
                    )
                )
                .background(
                    Brush.verticalGradient(
                        0f to Color.Transparent,
                        0.125f to ThemeColors.themecolor.copy(alpha = 0.03125f),
                        0.25f to ThemeColors.themecolor.copy(alpha = 0.125f),
                        0.5f to ThemeColors.themecolor.copy(alpha = 0.5f),
                        1f to ThemeColors.themecolor
                    )
                )
                .height(contentHeight)
                .fillMaxWidth()
        ) {
            // Vertical padding sits outside clipToBounds and horizontal padding inside it, so the
            // clip is inset 12dp at top and bottom but spans the full width.
            Row(
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
                    .padding(vertical = 12.dp)
                    .clipToBounds()
                    .padding(horizontal = 12.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start
            ) {
                // Each item gets weight 1f, so the four share the row width equally; when nothing
                // is selected, no item is highlighted.
                menuItems.forEach { menuItem ->
                    val isSelected = state.selectedMenuItem == menuItem

                    // Every icon receives the same badge flag, and a click only reports its item
                    // without changing any state here.
                    BottomNavigationItem(
                        selected = isSelected,
                        onClick = { onItemClick(menuItem) },
                        icon = {
                            BottomNavigationIcon(
                                imageRes = menuItem.icon,
                                isSelected = isSelected,
                                showBadge = state.displayProfileBadge,
                            )
                        },
                        modifier = Modifier.weight(1f),
                        enabled = true,
                        label = { Text(text = stringResource(menuItem.title)) },
                        alwaysShowLabel = true,
                        interactionSource = null,
                        selectedContentColor = ThemeColors.selectedcolor,
                        unselectedContentColor = ThemeColors.shieldcolor,
                    )
                }
            }
        }
        // This box has no explicit height, so its height is the navigation bar inset alone, which
        // carries the opaque theme colour under the system buttons.
        Box(
            modifier = Modifier
                .background(
                    color = ThemeColors.themecolor,
                    shape = RectangleShape,
                )
                .fillMaxWidth()
                .navigationBarsPadding()
        )
    }
}

/**
 * The modifier goes to the animation container, so the inner bar uses its default Modifier.
 */
@Composable
fun AnimatedBottomNavigationBar(
    state: BottomNavigationState,
    itemClickListener: (ScreenTheme) -> Unit,
    modifier: Modifier,
) {
    // Both slides offset by the full content height, so the bar moves completely off its bounds;
    // entry uses the default animation spec and exit a 400ms tween.
    AnimatedVisibility(
        visible = state.selectedMenuItem != null,
        modifier = modifier,
        enter = slideInVertically(
            initialOffsetY = { it }, // Slide in from the bottom
        ),
        exit = slideOutVertically(
            targetOffsetY = { it }, // Slide out to the bottom
            animationSpec = tween(durationMillis = 400),
        ),
        content = {
            BottomNavigationBar(
                state = state,
                onItemClick = itemClickListener,
            )
        },
    )
}

/**
 * Clips to a circle before filling, so the rectangle background shows as a circle, or as an
 * ellipse if the caller's modifier makes it non-square; its size comes entirely from that
 * modifier.
 */
@Composable
fun ColoredClippedBox(
    color: Color,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(color = color, shape = RectangleShape)
    )
}
