package navigation

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import preferences.UserPreferences

/**
 * The main screen's navigation effect over the user's preferences, composed after the themed
 * content. What it redirects to (the first-launch flow) comes with the onboarding screens, which
 * are not in the build yet (README, "Not yet in the build"); until then it leaves the start
 * destination in place.
 */
object NavHostHelper {
    fun PrefsNavigationEffect(userPrefs: UserPreferences, navController: NavHostController, composer: Composer, changed: Int) {
    }
}
