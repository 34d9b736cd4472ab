/*
 * Follows Profile to Settings and on to the subscription screen after a launch past onboarding,
 * checking each screen by a text it shows.
 */
package revive.app

import storage.LocalStore
import preferences.UserPreferences
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TabNavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun profileOpensSettingsAndItsUpgradeTapOpensTheSubscriptionScreen() {
        // This is set before launch so the app opens on Home with its bottom bar.
        UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).onboardingFinished = true
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.onNodeWithText("Profile").performClick()
        compose.onNodeWithText("Settings").performClick()
        compose.onNodeWithText("1.0").assertExists()
        compose.onNodeWithText("Subscription").performClick()
        // The Close text confirms that the subscription screen opened.
        compose.onNodeWithText("Close").assertExists()
    }
}
