/*
 * Lets code that holds a MainActivity and a composer call two of the activity's composable members
 * as static functions, passing the activity first.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavHostController;

import analytics.AnalyticsTracker;
import revive.app.MainActivity;

/** MainActivity's explicit-Composer entry points reach its composables through here. */
public final class MainActivityBridge {
    private MainActivityBridge() {
    }

    public static void SetupContent(MainActivity activity, Composer composer, int changed) {
        activity.SetupContent(composer, changed);
    }

    /**
     * The navigation controller and the analytics tracker go to the activity's own member
     * unchanged.
     */
    public static void TrackScreenViewsContent(MainActivity activity, NavHostController navController, AnalyticsTracker analytics, Composer composer, int changed) {
        activity.TrackScreenViewsContent(navController, analytics, composer, changed);
    }
}
