package app.offer

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.UserPreferences
import revive.app.MainActivity
import standin.backend.BackendStandIn
import storage.LocalStore
import testsupport.resetRemoteConfig
import testsupport.serveRemoteConfig

/**
 * A returning user taps a pro motion on Home: the paywall shows the store's prices, a purchase
 * attempt ends unpaid and the screen says so; closing returns the unsubscribed result to Home,
 * which opens the gift offer sheet, whose answer (taken) comes back to Home and opens the offer
 * paywall.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PaywallFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun proContentOpensThePaywallAndClosingItReturnsToHomeWhichOffersTheGift() {
        UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).onboardingFinished = true
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("Sing along")
        compose.onAllNodesWithText("Sing along").onFirst().performClick()

        waitFor("\$6.99")
        compose.onAllNodesWithText("\$6.99", substring = true).onFirst().performClick()
        waitFor("The purchase was not completed.")

        compose.onNodeWithText("Close").performClick()
        waitFor("A gift for you")
        compose.mainClock.advanceTimeBy(2_000)
        compose.waitForIdle()
        compose.onNodeWithText("Take the offer").performClick()
        waitFor("Close")
    }

    /**
     * Settings' upgrade and Home's pro content open the paywall from two sources, each with its
     * own Remote Config paywall: its products, and Home's close button only after its countdown.
     */
    @Test
    fun eachSourceShowsItsOwnPaywallConfigAndTheCloseButtonAfterItsCountdown() {
        serveRemoteConfig(
            mapOf(
                "android_settings_upgrade_topro_config" to """{"variantName":"s1","subscriptions":[{"productId":"revive.sub.weekly"}]}""",
                "android_main_pro_button_config" to
                    """{"variantName":"h1","countdownSeconds":5,"subscriptions":[{"productId":"revive.sub.yearly","discountPercent":50}]}""",
            ),
        )
        UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).onboardingFinished = true
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("Sing along")
        compose.onNodeWithText("Profile").performClick()
        compose.onNodeWithText("Settings").performClick()
        compose.onNodeWithText("Subscription").performClick()
        waitFor("\$6.99")
        compose.onAllNodesWithText("\$39.99", substring = true).assertCountEquals(0)
        compose.onNodeWithText("Close").performClick()

        compose.onNodeWithText("Home").performClick()
        waitFor("Sing along")
        compose.onAllNodesWithText("Sing along").onFirst().performClick()
        waitFor("\$39.99")
        compose.onAllNodesWithText("\$6.99", substring = true).assertCountEquals(0)
        compose.onAllNodesWithText("Close").assertCountEquals(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitFor("Close")
    }

    @After
    fun cleanUp() = resetRemoteConfig()

    companion object {
        private lateinit var backend: BackendStandIn

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = BackendStandIn.startForApp()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.close()
    }
}
