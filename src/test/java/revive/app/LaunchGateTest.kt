/*
 * Launches MainActivity under Remote Config values that gate the app, and checks that the gate
 * screen takes the place of onboarding and that its button starts the expected outside activity.
 * Each test goes through launchWithConfig before building the activity, so the served entries are
 * in place when the app starts. resetConfig clears the served values after every test so they do
 * not carry into other tests.
 */
package revive.app

import testsupport.resetRemoteConfig
import testsupport.serveRemoteConfig
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import preferences.UserPreferences
import storage.LocalStore

@RunWith(RobolectricTestRunner::class)
class LaunchGateTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun resetConfig() = resetRemoteConfig()

    /**
     * Onboarding is marked unfinished so that a missing onboarding screen shows the gate really
     * replaced it.
     */
    private fun launchWithConfig(entries: Map<String, String>): Context {
        val context = ApplicationProvider.getApplicationContext<Context>()
        serveRemoteConfig(entries)
        UserPreferences(LocalStore(context)).onboardingFinished = false
        return context
    }

    @Test
    fun anOutdatedVersionGetsTheHardUpdateScreenInsteadOfOnboarding() {
        // A minimum version code above the installed one trips the hard update check.
        launchWithConfig(mapOf("android_hard_update_min_version_code" to "999999"))

        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.onNodeWithText("Update required").assertExists()
        compose.onNodeWithText("Bring your photos to life").assertDoesNotExist()

        // Play offers no in-app update here, so Update opens the app's store page.
        compose.onNodeWithText("Update").performClick()
        compose.waitForIdle()
        // Robolectric records started activities instead of running them, and nextStartedActivity
        // takes the Update intent off that record.
        val store = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals("market://details?id=revive.app", store.dataString)
    }

    @Test
    fun aBlockedUserCanWriteToSupportWithTheirAccountId() {
        val context = launchWithConfig(mapOf("android_blocker_enabled" to "true"))
        // The id is stored before launch so the blocked screen can put it into the support mail.
        LocalStore(context).putString("user_id", "u-42")

        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.onNodeWithText("Bring your photos to life").assertDoesNotExist()
        compose.onNodeWithText("Contact support").performClick()
        compose.waitForIdle()

        // The context from ApplicationProvider is the application itself, so the cast reaches the
        // shadow that recorded the mail intent.
        val mail = shadowOf(context as Application).nextStartedActivity
        assertEquals("mailto:support@revive.app", mail.dataString)
        assertEquals("Account ID: u-42", mail.getStringExtra(Intent.EXTRA_TEXT))
    }
}
