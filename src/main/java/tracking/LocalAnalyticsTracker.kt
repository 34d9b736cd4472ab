package tracking

import analytics.AnalyticsTracker
import androidx.compose.runtime.staticCompositionLocalOf
import ui.compose.wrappers.DefaultValueProvider

/**
 * The app's [AnalyticsTracker] for composables; the activity's content provides it, and reading it
 * outside that throws (DefaultValueProvider kind 21).
 */
val LocalAnalyticsTracker = staticCompositionLocalOf<AnalyticsTracker> { DefaultValueProvider(21).invoke() as AnalyticsTracker }
