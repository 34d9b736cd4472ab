package insets

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The space the bottom navigation bar takes over a screen ([height]; 0 where there is none). */
data class BottomBarPadding(val height: Dp)

/** The bottom bar's space, provided by the main screen; none by default. */
val LocalBottomBarPadding: ProvidableCompositionLocal<BottomBarPadding> =
    compositionLocalOf { BottomBarPadding(0.dp) }
