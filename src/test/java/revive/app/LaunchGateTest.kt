package revive.app

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import preferences.UserPreferences
import storage.LocalStore

@RunWith(RobolectricTestRunner::class)
class LaunchGateTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun resetConfig() {
        System.clearProperty(FirebaseRemoteConfig.FETCH_URL_PROPERTY)
        FirebaseRemoteConfig.getInstance().reset()
    }

    @Test
    fun anOutdatedVersionGetsTheHardUpdateScreenInsteadOfOnboarding() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val response = File(context.cacheDir, "rc.json")
        response.writeText("""{"entries":{"android_hard_update_min_version_code":"999999"}}""")
        System.setProperty(FirebaseRemoteConfig.FETCH_URL_PROPERTY, response.toURI().toString())
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        UserPreferences(LocalStore(context)).onboardingFinished = false

        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.onNodeWithText("Update required").assertExists()
        compose.onNodeWithText("Bring your photos to life").assertDoesNotExist()
    }
}
