package deeplink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.UserPreferences
import revive.app.MainActivity
import standin.backend.BackendStandIn
import storage.LocalStore
import testsupport.navController

@RunWith(RobolectricTestRunner::class)
class DefaultDeeplinkManagerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun linksBecomeTheirEvents() {
        assertEquals(CollectionDeeplinkEvent(12), DefaultDeeplinkManager.parse(Uri.parse("revive://collection/12")))
        assertEquals(
            DestinationDeeplinkEvent(AvatarDeeplinkTarget(7)),
            DefaultDeeplinkManager.parse(Uri.parse("https://revive.app/avatars/7")),
        )
        assertEquals(DestinationDeeplinkEvent(ArtworkDeeplinkTarget("summer")), DefaultDeeplinkManager.parse(Uri.parse("revive://paywall/summer")))
        // A non-numeric collection id gives null rather than an event.
        assertNull(DefaultDeeplinkManager.parse(Uri.parse("revive://collection/abc")))
        // An empty Intent has no data, so the fallback web URI is parsed instead, and it is
        // expected to give null.
        assertNull(DefaultDeeplinkManager.parse(Intent().data ?: Uri.parse("https://example.com/")))
    }

    /** Another app's link reaches MainActivity through the manifest's filter. */
    @Test
    fun anotherAppsLinkResolvesToMainActivity() {
        // The BROWSABLE category marks the link as coming from outside the app, so only intent
        // filters that accept that category match.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("revive://collection/12")).addCategory(Intent.CATEGORY_BROWSABLE)
        val found = RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(link, 0)
        assertEquals(listOf("revive.app.MainActivity"), found.map { it.activityInfo.name })
    }

    /** A link onto the screen on top opens its own content over it (an unknown card collection closes again); Back returns below. */
    @Test
    fun aLinkOntoTheScreenOnTopShowsItsOwnContent() = BackendStandIn.startForApp().use {
        // Skipping onboarding lets MainActivity open straight on the home screen.
        UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).onboardingFinished = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        val nav = navController(activity.get().lifecycle)
        // Answers from the backend resume on the main looper.
        fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }
        // A text counts as shown when any node carries it either as text or as a content
        // description.
        fun waitFor(shown: String) = waitFor { compose.onAllNodes(hasText(shown) or hasContentDescription(shown)).fetchSemanticsNodes().isNotEmpty() }
        fun open(link: String) = activity.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        fun back() = activity.get().onBackPressedDispatcher.onBackPressed()
        waitFor("Trending")
        open("revive://motion/101").also { waitFor("Smile") }
        open("revive://motion/203").also { waitFor("Robot") }
        // Back pops only the motion that was opened second, so the first one is visible again.
        back().also { waitFor("Smile") }
        open("revive://collection/2").also { waitFor("Salsa") }
        open("revive://collection/20").also { waitFor("Blow the candles") }
        back().also { waitFor("Salsa") }
        open("revive://cards/4").also { waitFor("Happy New Year") }
        // The wait ends when the collectionId argument of the top back stack entry is 4 again.
        open("revive://cards/999").also { waitFor { nav.currentBackStackEntry?.arguments?.getLong("collectionId") == 4L } }
        compose.waitForIdle()
    }
}
