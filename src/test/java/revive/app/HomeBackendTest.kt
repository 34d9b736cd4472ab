package revive.app

import storage.LocalStore
import preferences.UserPreferences
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertHasClickAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import revive.app.core.data.local.ReviveDatabase
import standin.backend.BackendStandIn

/** Home shows the layout the backend stand-in serves (src/test/resources/backend/standin.json), its banners too. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeBackendTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun homeShowsTheCollectionsOfTheBackendsHomeLayout() {
        UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).onboardingFinished = true
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Trending").fetchSemanticsNodes().isNotEmpty() }
        // The layout's compact banner, drawn by BannerComponents with its button.
        compose.onNodeWithText("Your photo as a film scene").assertExists()
        compose.onNodeWithText("Try it").assertHasClickAction()
    }

    /** Trending's "See all" (through CoverClickHandler) opens the collection's motion list. */
    @Test
    fun seeAllOpensTheCollectionsMotions() {
        homeShowsTheCollectionsOfTheBackendsHomeLayout()
        compose.onAllNodesWithText("See all")[0].performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Sing along  PRO").fetchSemanticsNodes().isNotEmpty() }
    }

    /** The banner's "Try it" opens the AI-video styles of its content id (collection 3), not Remote Config's (10400). */
    @Test
    fun theBannerOpensTheAiVideoStylesOfItsContentId() {
        homeShowsTheCollectionsOfTheBackendsHomeLayout()
        compose.onNodeWithText("Try it").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Astronaut").fetchSemanticsNodes().isNotEmpty() }
    }

    /** Home's avatar item opens the avatars screen on Remote Config's default collection (2197), which lists its packs. */
    @Test
    fun theAvatarItemOpensThePacksOfTheDefaultAvatarsCollection() {
        homeShowsTheCollectionsOfTheBackendsHomeLayout()
        repeat(6) { if (compose.onAllNodesWithText("Avatars").fetchSemanticsNodes().isEmpty()) compose.onRoot().performTouchInput { swipeUp() } }
        compose.onNodeWithContentDescription("anime").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("AI avatars").fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("fantasy").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Could not load the avatar packs").assertDoesNotExist()
    }

    /** Search finds a motion of the layout Home loaded (kept in the motion table). */
    @Test
    fun searchFindsAMotionThatHomeLoaded() {
        homeShowsTheCollectionsOfTheBackendsHomeLayout()
        compose.onNodeWithText("Search").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("sals")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Results for “sals”").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Salsa").assertExists()
    }

    /** The app keeps one database per process (ReviveDatabase.instance): the stored motions go. */
    @After
    fun forgetStoredMotions() = ReviveDatabase.instance!!.openHelper.writableDatabase.execSQL("DELETE FROM motion")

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
