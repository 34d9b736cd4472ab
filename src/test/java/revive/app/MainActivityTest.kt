/*
 * Launches MainActivity past onboarding and checks three things: tab switching through the bottom
 * bar, the screen views each tab logs to analytics, and that the first-launch event is recorded
 * once rather than on every activity start. Both tests mark onboarding finished in the stored
 * preferences before building the activity, so it opens on Home.
 */
package revive.app

import storage.LocalStore
import preferences.UserPreferences
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import revive.app.core.data.local.ReviveDatabase

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startsOnHomeWithTheBottomBarAndATabTapOpensThatTab() {
        // The process keeps one database (ReviveDatabase.instance): motions other tests' Home loaded go.
        ReviveDatabase.instance?.openHelper?.writableDatabase?.execSQL("DELETE FROM motion")
        UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).onboardingFinished = true
        Robolectric.buildActivity(MainActivity::class.java).setup()
        listOf("Home", "Favourites", "Search", "Profile").forEach { compose.onNodeWithText(it).assertExists() }

        compose.onNodeWithText("Favourites").performClick()
        compose.onNodeWithText("No favourites yet.").assertExists()

        compose.onNodeWithText("Search").performClick()
        compose.onNodeWithText("Search motions by name.").assertExists()

        // Each destination shown is logged as a screen view (Home's generation banners log their own).
        val screens = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents
            .filter { it.name == "screen_view" }.map { it.params?.getString("screen_name") }.filter { it != "generation" }
        // Only the last three are compared, so screen views logged before these taps do not affect
        // the check.
        assertEquals(listOf("home_screen", "favourites_screen", "search_screen"), screens.takeLast(3))
    }

    @Test
    fun theFirstLaunchIsLoggedOnceNotOnEveryStart() {
        UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).onboardingFinished = true
        // The events are read through the activity's own analytics services, and their value is
        // the list recorded so far.
        val events = Robolectric.buildActivity(MainActivity::class.java).setup().get().analytics.services.productAnalytics.events
        fun firstLaunches() = events.value.count { it.name == "launch_first_time" }
        // The event may be logged after setup returns, so the test waits for it before starting a
        // second activity.
        compose.waitUntil(5_000) { firstLaunches() == 1 }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitForIdle()
        // The second start finds the first launch already recorded, so the count stays at one.
        assertEquals(1, firstLaunches())
    }
}
