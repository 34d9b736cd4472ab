/*
 * Seeds a completed postcard into the app's database and opens MainActivity with the postcard's
 * deep link. It checks that the details screen shows the stored title and expiry line, and that
 * tapping the last clickable node opens the result screen with the stored video URL. The rows are
 * written with runBlocking before the activity is built, so they already exist when the screen
 * first reads them.
 */
package postcardresultdetails

import storage.LocalStore
import preferences.UserPreferences
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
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
    fun postcardDeepLinkShowsTheStoredResult() {
        val app = RuntimeEnvironment.getApplication()
        UserPreferences(LocalStore(app)).onboardingFinished = true
        // The app keeps one database per process (ReviveDatabase.instance); write through it.
        val database = ReviveDatabase.instance ?: DatabaseBuilder.build(app).also { ReviveDatabase.instance = it }
        runBlocking {
            val dao = database.postcardsDao()
            val now = System.currentTimeMillis()
            // The status, result and media rows all use the id pc-1, so they describe one
            // postcard. The result expires one day after now: 86,400,000 ms is 24 × 60 × 60 ×
            // 1,000.
            dao.upsertStatus(PostcardStatusEntity("pc-1", false, PostcardProcessingStatus.COMPLETED, 1_000L, now, null, null, "style-7", "Birthday"))
            dao.upsertResult(PostcardResultEntity("pc-1", "style-7", "Birthday", now + 86_400_000L))
            dao.upsertPostcards(listOf(PostcardEntity("https://cdn.test/pc-1.jpg", "https://cdn.test/pc-1.mp4", "720x1280", "pc-1")))
        }

        // The postcard's deep link, as a notification opens it.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("revive://postcard/pc-1"))
        // The deep-link Intent becomes the activity's launch intent, which is how the link reaches
        // the app's navigation.
        Robolectric.buildActivity(MainActivity::class.java, link).setup()
        compose.waitUntil(5_000) { compose.onAllNodesWithTextCount("Birthday") > 0 }
        // The postcards grid: the expiry line, then one cell per postcard; a tap opens it in the
        // postcards result screen.
        compose.onNode(hasText("Expires", substring = true)).assertExists()
        // Relies on the postcard cell being the last clickable node on the screen. Adding a
        // clickable element after it would change what is tapped.
        compose.onAllNodes(hasClickAction()).onLast().performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithTextCount("https://cdn.test/pc-1.mp4") > 0 }
    }

    /**
     * Counts nodes whose text equals this string exactly. It serves as a waitUntil condition
     * because fetchSemanticsNodes returns an empty list instead of failing when nothing matches.
     */
    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String): Int =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
}
