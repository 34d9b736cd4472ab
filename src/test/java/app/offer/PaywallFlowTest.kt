package app.offer

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import com.android.billingclient.api.PlayStoreStandIn
import com.google.firebase.analytics.FirebaseAnalytics
import java.time.Duration
import kotlin.math.abs
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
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
 * paywall with its discounted lifetime product, which, bought paid, makes the user pro.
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
        // The offer: the discounted lifetime product against the regular one.
        waitFor("60% off PRO for life")
        waitFor("\$19.99")
        waitFor("You save \$30.00")

        // Bought paid, the lifetime offer makes the user pro: no PRO badge, Settings says Pro, a pro motion opens the camera.
        PlayStoreStandIn.markPaid("revive.lifetime.offer")
        compose.onAllNodesWithText("\$19.99 for life").onFirst().performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText("Popular").fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Lock icon").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Profile").performClick()
        compose.onNodeWithText("Settings").performClick()
        compose.onNodeWithText("Pro").assertExists()
        compose.onNodeWithText("Back").performClick()
        compose.onNodeWithText("Home").performClick()
        waitFor("Sing along")
        compose.onAllNodesWithText("Sing along").onFirst().performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Sing along").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Sing along").performClick()
        compose.onNodeWithText("Take photo").assertExists()
    }

    /**
     * Settings' upgrade and Home's pro content open the paywall from two sources, each with its
     * own Remote Config paywall: its products (their billing periods in words), and Home's close button only after its countdown.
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
        waitFor("\$6.99 a week")
        compose.onAllNodesWithText("\$39.99", substring = true).assertCountEquals(0)
        compose.onNodeWithText("Close").performClick()

        compose.waitUntil(10_000) { compose.onAllNodesWithText("Home").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Home").performClick()
        waitFor("Sing along")
        compose.onAllNodesWithText("Sing along").onFirst().performClick()
        waitFor("A 3-day free trial, then \$39.99 a year")
        compose.onAllNodesWithText("\$6.99", substring = true).assertCountEquals(0)
        compose.onAllNodesWithText("Close").assertCountEquals(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitFor("Close")
    }

    /** A purchase the store answers paid is logged with the paywall's name and variant, and the paywall returns subscribed. */
    @Test
    fun aPaidPurchaseIsLoggedWithThePaywallAndReturnsSubscribed() {
        serveRemoteConfig(mapOf("android_main_pro_button_config" to """{"variantName":"h1","subscriptions":[{"productId":"revive.sub.weekly"}]}"""))
        PlayStoreStandIn.markPaid("revive.sub.weekly")
        UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).onboardingFinished = true
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("Sing along")
        compose.onAllNodesWithText("Sing along").onFirst().performClick()
        waitFor("\$6.99")
        val firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        val before = firebase.loggedEvents.count { it.name == "purchase" }
        compose.onAllNodesWithText("\$6.99", substring = true).onFirst().performClick()

        // The outcome reaches the paywall through the main looper, which nothing else runs here.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); firebase.loggedEvents.count { it.name == "purchase" } == before + 1 }
        val purchase = firebase.loggedEvents.last { it.name == "purchase" }.params!!
        assertEquals("android_main_pro_button_config", purchase.getString("paywall_name"))
        assertEquals("h1", purchase.getString("paywall_variant"))
        assertEquals("revive.sub.weekly", purchase.getString("product_id"))
        waitFor("Sing along")
        compose.onAllNodesWithText("A gift for you").assertCountEquals(0)
    }

    /** Home's PRO badge, shown to a user who is not pro, opens Home's paywall; once a purchase there is paid, the badge goes. */
    @Test
    fun homesProBadgeOpensHomesPaywallAndGoesOnceTheUserIsPro() {
        serveRemoteConfig(mapOf("android_main_pro_button_config" to """{"subscriptions":[{"productId":"revive.sub.yearly"}]}"""))
        PlayStoreStandIn.markPaid("revive.sub.yearly")
        UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).onboardingFinished = true
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("Sing along")
        compose.onNodeWithContentDescription("Lock icon").performClick()
        waitFor("\$39.99")
        compose.onAllNodesWithText("\$6.99", substring = true).assertCountEquals(0)
        compose.onAllNodesWithText("\$39.99", substring = true).onFirst().performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText("Popular").fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Lock icon").fetchSemanticsNodes().isEmpty() }
    }

    /**
     * Home's slider paywall draws its slides and Settings' Duolingo paywall its configured heading,
     * each with a Continue label that reads on its button (on a screenshot drawn as the start draws it);
     * the subscription screen's screen view is logged once (by the navigation listener).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sliderAndDuolingoPaywallsDrawTheirConfigAndTheScreenViewIsLoggedOnce() {
        serveRemoteConfig(
            mapOf(
                "android_main_pro_button_config" to """{"type":"slider_paywall","subscriptions":[{"productId":"revive.sub.weekly"}]}""",
                "android_settings_upgrade_topro_config" to
                    """{"type":"duolingo_paywall","subtitle":"Learn more with PRO","description":"Every style","subscriptions":[{"productId":"revive.sub.weekly"}]}""",
            ),
        )
        val firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        fun screenViews() = firebase.loggedEvents.count { it.name == "screen_view" && it.params?.getString("screen_name") == "subscription_screen" }
        val before = screenViews()
        UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).onboardingFinished = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("Sing along")
        compose.onNodeWithText("Profile").performClick()
        compose.onNodeWithText("Settings").performClick()
        compose.onNodeWithText("Subscription").performClick()
        waitFor("Learn more with PRO")
        waitFor("Every style")
        assertContinueReads(activity)
        compose.onAllNodesWithText("Get Revive PRO").assertCountEquals(0)
        assertEquals(before + 1, screenViews())
        compose.onNodeWithText("Close").performClick()

        compose.waitUntil(10_000) { compose.onAllNodesWithText("Home").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Home").performClick()
        waitFor("Sing along")
        compose.onAllNodesWithText("Sing along").onFirst().performClick()
        waitFor("Bring photos to life")
        assertContinueReads(activity)
    }

    /** Some pixel of the Continue label differs clearly from its button's colour just left of it. */
    private fun assertContinueReads(activity: Activity) {
        val view = activity.window.decorView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val label = compose.onNodeWithText("Continue", useUnmergedTree = true).fetchSemanticsNode().boundsInWindow
        val button = Color.luminance(shot.getPixel(label.left.toInt() - 2, label.center.y.toInt()))
        assertTrue((label.left.toInt() until label.right.toInt()).any { x ->
            (label.top.toInt() until label.bottom.toInt()).any { y -> abs(Color.luminance(shot.getPixel(x, y)) - button) > 0.5f }
        })
    }

    @After
    fun cleanUp() {
        resetRemoteConfig()
        PlayStoreStandIn.reset()
    }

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
