/*
 * Checks that the stored onboarding flag picks the start screen: unfinished opens onboarding, and
 * finished opens Home with its bottom bar.
 */
package revive.app

import storage.LocalStore
import preferences.UserPreferences
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingLaunchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The flag must be written before the activity is built for the launch to see it.
     */
    private fun onboardingFinished(value: Boolean) {
        UserPreferences(LocalStore(ApplicationProvider.getApplicationContext<Context>())).onboardingFinished = value
    }

    @Test
    fun aFirstLaunchStartsInOnboarding() {
        onboardingFinished(false)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.onNodeWithText("Bring your photos to life").assertExists()
        // The bottom bar is absent during onboarding, so no Favourites tab text exists.
        compose.onNodeWithText("Favourites").assertDoesNotExist()
    }

    @Test
    fun aFinishedOnboardingLandsOnHome() {
        onboardingFinished(true)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.onNodeWithText("Bring your photos to life").assertDoesNotExist()
        listOf("Home", "Favourites", "Search", "Profile").forEach { compose.onNodeWithText(it).assertExists() }
    }
}
