package app.main

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import analytics.AnalyticsTracker

/**
 *  Tracker for tracking the view state of the application (screen views) via analytics
 */
class ScreenViewTracker(private val tracker: CallbackAdapter) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // The screen name is the first match of the tracker's regex in destination.route. It falls
        // back to "unknown" when nothing matches.
        val result = (tracker.extra as Regex).find(destination.route.toString())
        val screenName: String = result?.value ?: "unknown"
        val firebase = (tracker.payload as AnalyticsTracker).services.firebase
        // Logged as Firebase's screen_view event with a screen_name parameter.
        firebase.firebaseAnalytics.logEvent("screen_view", bundleOf("screen_name" to screenName))
    }
}
