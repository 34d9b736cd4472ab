package home

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.media3.ui.PlayerView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.UserPreferences
import revive.app.core.data.local.ReviveDatabase
import revive.app.MainActivity
import standin.backend.BackendStandIn
import storage.LocalStore

/** Home's motion cards and its See all, tried from the app's start over the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeScreenTest {
    /**
     * The rule is empty because each test builds MainActivity itself with Robolectric.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun startHome() = UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).run { onboardingFinished = true }.let { Robolectric.buildActivity(MainActivity::class.java).setup().also {
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Smile").fetchSemanticsNodes().isNotEmpty() }
    }}

    @Test
    fun aSelectedMotionPlaysItsPreviewInItsCard() {
        val activity = startHome().get()
        // onLast picks the last matching node when several nodes show Smile.
        compose.onAllNodesWithText("Smile").onLast().performClick()
        compose.waitForIdle()
        // Walks the whole view tree depth first and is true as soon as any view is a PlayerView.
        fun find(v: android.view.View): Boolean =
            v is PlayerView || (v is android.view.ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
        assertTrue(find(activity.window.decorView))
    }

    @Test
    fun backClosesACollectionOpenedWithSeeAll() {
        val controller = startHome()
        compose.onAllNodesWithText("See all").onFirst().performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Nod").fetchSemanticsNodes().isNotEmpty() }
        controller.get().onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        // Back must close only the collection, leaving the activity running and bringing home's
        // Popular section back.
        assertFalse(controller.get().isFinishing)
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Popular").fetchSemanticsNodes().isNotEmpty() }
    }

    /** A motion on a later page of a collection opened with See all opens in the carousel. */
    @Test
    fun aMotionPastTheFirstPageOfSeeAllOpensInTheCarousel() {
        startHome()
        compose.onAllNodesWithText("See all").onFirst().performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Nod").fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Surprise"))
        compose.onNodeWithText("Surprise").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Surprise").fetchSemanticsNodes().isNotEmpty() }
    }

    /** A motion of See all's list becomes a favourite there, is marked so, and shows on the Favourites tab. */
    @Test
    fun aMotionAddedToFavouritesFromSeeAllShowsOnTheFavouritesTab() {
        startHome()
        compose.onAllNodesWithText("See all").onFirst().performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Nod").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Add to favourites").onFirst().performClick()
        // Exactly one card must turn to Remove from favourites, so only the motion that was
        // clicked has changed.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Remove from favourites").fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("Favourites").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Smile").fetchSemanticsNodes().isNotEmpty() }
        // On the Favourites tab, the motion is listed with a Remove action.
        compose.onNodeWithText("Remove").assertExists()
    }

    /** The app keeps one database per process (ReviveDatabase.instance): stored motions and favourites go. */
    @After
    fun forgetStoredMotions() = ReviveDatabase.instance!!.openHelper.writableDatabase.run {
        execSQL("DELETE FROM favourite_motion")
        execSQL("DELETE FROM motion")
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
