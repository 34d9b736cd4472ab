package app.carousel

import storage.LocalStore
import preferences.UserPreferences
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import database.DatabaseBuilder
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import revive.app.MainActivity
import revive.app.core.data.local.ReviveDatabase

/** The carousel opens from a motion on the Search tab, shows it, and its Animate button opens the camera. */
@RunWith(RobolectricTestRunner::class)
class CarouselScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The app keeps one database per process (ReviveDatabase.instance), so the motion is taken out again. */
    @After
    fun removeMotion() {
        database().openHelper.writableDatabase.execSQL("DELETE FROM motion WHERE id = 7")
    }

    private fun database() = ReviveDatabase.instance
        ?: DatabaseBuilder.build(RuntimeEnvironment.getApplication()).also { ReviveDatabase.instance = it }

    @Test
    fun aSearchMotionOpensTheCarouselAndAnimateOpensTheCamera() {
        val app = RuntimeEnvironment.getApplication()
        UserPreferences(LocalStore(app)).onboardingFinished = true
        database().openHelper.writableDatabase.execSQL("INSERT INTO motion VALUES (7, 'v7', 0, 'p7', 'a7', 'u7', 'Smile', 'sub', 200, 10, 20)")
        Robolectric.buildActivity(MainActivity::class.java).setup()

        compose.onNodeWithText("Search").performClick()
        compose.onNodeWithText("Smile").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Animate a photo").fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Smile").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Animate a photo").performClick()
        compose.onNodeWithText("Take photo").assertExists()
    }

    /** A tap on the motion's page of the gallery animates it too. */
    @Test
    fun tappingTheMotionPageOpensTheCamera() {
        UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).onboardingFinished = true
        database().openHelper.writableDatabase.execSQL("INSERT INTO motion VALUES (7, 'v7', 0, 'p7', 'a7', 'u7', 'Smile', 'sub', 200, 10, 20)")
        Robolectric.buildActivity(MainActivity::class.java).setup()

        compose.onNodeWithText("Search").performClick()
        compose.onNodeWithText("Smile").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Smile").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithContentDescription("Smile").performClick()
        compose.onNodeWithText("Take photo").assertExists()
    }

    /** A stored motion for subscribers only (audience 2, pro) asks a free user for the paywall, not a photo. */
    @Test
    fun aStoredProMotionAsksForThePaywall() {
        UserPreferences(LocalStore(RuntimeEnvironment.getApplication())).onboardingFinished = true
        database().openHelper.writableDatabase.execSQL("INSERT INTO motion VALUES (7, 'v7', 2, 'p7', 'a7', 'u7', 'Smile', 'sub', 200, 10, 20)")
        Robolectric.buildActivity(MainActivity::class.java).setup()

        compose.onNodeWithText("Search").performClick()
        compose.onNodeWithText("Smile").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Smile").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Animate a photo").performClick()
        compose.onNodeWithText("Take photo").assertDoesNotExist()
    }
}
