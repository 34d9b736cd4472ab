package revive.app

import android.content.Context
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
        RuntimeEnvironment.getApplication().getSharedPreferences("local_store", Context.MODE_PRIVATE).edit().putBoolean("is_onboarding_finished", true).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.onNodeWithText("Profile").performClick()
        compose.onNodeWithText("Settings").performClick()
        compose.onNodeWithText("Subscription").performClick()
        compose.onNodeWithText("Close").assertExists()
    }
}
