package revive.app

import analytics.AnalyticsTracker
import app.main.HiltBreakdownActivity

/**
 * The second activity; ActivityInjector gives it only the analytics tracker.
 */
class BreakdownActivity : HiltBreakdownActivity() {
    lateinit var analytics: AnalyticsTracker
}
