package tracking

import analytics.AnalyticsTracker
import androidx.compose.runtime.staticCompositionLocalOf

/** The app's [AnalyticsTracker] for composables; the activity's content provides it. */
val LocalAnalyticsTracker = staticCompositionLocalOf<AnalyticsTracker> {
    error("No AnalyticsTracker provided: wrap the content in CompositionLocalProvider(LocalAnalyticsTracker provides …)")
}
