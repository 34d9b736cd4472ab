package postcardresultdetails

import storage.LocalStore
import preferences.UserPreferences
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.NavController
import app.navigation.destinations.PostcardResultDetailsDestination
import app.postcard2.PostcardResultDetailsNavArgs
import database.DatabaseBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import revive.app.MainActivity
import revive.app.core.data.local.ReviveDatabase
import revive.app.core.data.local.entity.postcard.PostcardEntity
import revive.app.core.data.local.entity.postcard.PostcardProcessingStatus
import revive.app.core.data.local.entity.postcard.PostcardResultEntity
import revive.app.core.data.local.entity.postcard.PostcardStatusEntity

@RunWith(RobolectricTestRunner::class)
class PostcardResultDetailsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun detailsRouteShowsTheStoredResult() {
        val app = RuntimeEnvironment.getApplication()
        UserPreferences(LocalStore(app)).onboardingFinished = true
        // The app keeps one database per process (ReviveDatabase.instance); write through it.
        val database = ReviveDatabase.instance ?: DatabaseBuilder.build(app).also { ReviveDatabase.instance = it }
        runBlocking {
            val dao = database.postcardsDao()
            val now = System.currentTimeMillis()
            dao.upsertStatus(PostcardStatusEntity("pc-1", false, PostcardProcessingStatus.COMPLETED, 1_000L, now, null, null, "style-7", "Birthday"))
            dao.upsertResult(PostcardResultEntity("pc-1", "style-7", "Birthday", now + 86_400_000L))
            dao.upsertPostcards(listOf(PostcardEntity("https://cdn.test/pc-1.jpg", "https://cdn.test/pc-1.mp4", "720x1280", "pc-1")))
        }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        compose.waitForIdle()
        val nav = navController(activity.lifecycle)
        compose.runOnIdle {
            nav.navigate(PostcardResultDetailsDestination.createRoute(PostcardResultDetailsNavArgs("pc-1")).route)
        }
        compose.waitUntil(5_000) { compose.onAllNodesWithTextCount("https://cdn.test/pc-1.mp4") > 0 }
        compose.onNodeWithText("Birthday").assertExists()
        compose.onNodeWithText("https://cdn.test/pc-1.jpg").assertExists()
    }

    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String): Int =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size

    /**
     * The nav host's controller, found through the lifecycle observer NavHost's controller
     * registers on the activity (the test has no other handle on it).
     */
    private fun navController(lifecycle: androidx.lifecycle.Lifecycle): NavController {
        val field = androidx.lifecycle.LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
        val observers = (field.get(lifecycle) as Iterable<*>).map { (it as Map.Entry<*, *>).key!! }
        for (observer in observers) {
            for (f in observer.javaClass.declaredFields) {
                f.isAccessible = true
                val value = f.get(observer)
                if (value is NavController) return value
            }
        }
        error("no NavController observes the activity")
    }
}
