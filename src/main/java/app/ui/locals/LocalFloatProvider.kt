package app.ui.locals

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.bottomnavigation.BarHeightProvider

/** The bottom bar's height for the screens under it. */
val LocalFloatProvider: ProvidableCompositionLocal<BarHeightProvider?> = staticCompositionLocalOf { null }
