/*
 * Lets a caller that holds a NavHostHelper invoke its preference-driven navigation composable as a
 * static function.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavHostController;

import navigation.NavHostHelper;
import preferences.UserPreferences;

/** NavHostHelper's explicit-Composer entry point reaches its composable through here. */
public final class NavHostHelperBridge {
    private NavHostHelperBridge() {
    }

    /**
     * The user preferences and the navigation controller reach the helper unchanged.
     */
    public static void PrefsNavigation(NavHostHelper helper, UserPreferences userPrefs, NavHostController navController, Composer composer, int changed) {
        helper.PrefsNavigation(userPrefs, navController, composer, changed);
    }
}
