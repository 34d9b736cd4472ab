/*
 * Runs MainActivity under Robolectric and checks Home's banner for postcard requests seeded
 * straight into the app's database, plus the rate prompt after a late notification grant. Each
 * postcard test calls startWithPostcard. It marks onboarding done, reuses or builds the
 * process-wide database and marks earlier requests seen. It then writes status, result and
 * postcard rows for the given id, and only after that starts the activity. The @Before serves and
 * activates the postcards flag before any activity is built, and @After resets Remote Config.
 * Every wait polls the Compose tree for up to 10 s.
 */
package app.generation

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onFirst
import testsupport.resetRemoteConfig
import testsupport.serveRemoteConfig
import android.Manifest
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import database.DatabaseBuilder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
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
import revive.app.core.data.local.ReviveDatabase
import revive.app.core.data.local.entity.postcard.PostcardEntity
import revive.app.core.data.local.entity.postcard.PostcardProcessingStatus
import revive.app.core.data.local.entity.postcard.PostcardResultEntity
import revive.app.core.data.local.entity.postcard.PostcardStatusEntity
import storage.LocalStore

/** Home's generation banners: a finished postcard request shows its banner; a tap opens its result. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GenerationBannersTest {
    /**
     * An empty rule launches nothing: each test builds MainActivity itself, and the rule only
     * finds and drives the Compose content of that activity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun postcardsOn() {
        serveRemoteConfig(mapOf("android_postcards_enabled" to "true"))
        // Activated here, before any test builds the activity, so the value is in place when Home
        // first reads it.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    @After
    fun clear() = resetRemoteConfig()

    /** One postcard opens its details, whose card opens its video. */
    @Test
    fun finishedPostcardBannerOpensItsResult() {
        startWithPostcard("pc-1")
        tapReadyBanner()
        // The result card is matched as a clickable node without a Text property, which keeps
        // labelled banners and buttons out of the match.
        val card = hasClickAction() and SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config }
        compose.waitUntil(10_000) { compose.onAllNodes(card).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(card).onFirst().performClick()
        // startWithPostcard names videos $id-$index.mp4, so the single postcard's index 0 gives
        // pc-1-0.mp4.
        waitForText("https://cdn.test/pc-1-0.mp4")
    }

    /** Several postcards open the list of results (every postcard listed). */
    @Test
    fun severalPostcardsOpenTheResultsList() {
        startWithPostcard("pc-2", images = 2)
        tapReadyBanner()
        // With images = 2 the rows are pc-2-0 and pc-2-1, so seeing the second URL shows that the
        // list opened and not a single result.
        waitForText("https://cdn.test/pc-2-1.jpg")
    }

    /** A failed request's banner writes to support, to its address. */
    @Test
    fun aFailedPostcardBannerWritesToSupport() {
        startWithPostcard("pc-3", status = PostcardProcessingStatus.FAILED)
        waitForText("Greeting cards could not be made")
        compose.onNodeWithText("Greeting cards could not be made").performClick()
        // peekNextStartedActivity leaves the intent queued, so the next line still reads the same
        // intent with nextStartedActivity.
        compose.waitUntil(10_000) { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.action == Intent.ACTION_SENDTO }
        assertEquals("mailto:support@revive.app", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }

    /** A notification permission granted after Home first showed brings the rate prompt. */
    @Test
    fun aNotificationGrantGivenNowOpensTheRatePrompt() {
        val app = RuntimeEnvironment.getApplication()
        UserPreferences(LocalStore(app)).onboardingFinished = true
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitForIdle()
        // No match before the grant, so a prompt seen later follows the grant and not plain
        // startup.
        assertEquals(0, compose.onAllNodes(hasText("Do you enjoy Revive?")).fetchSemanticsNodes().size)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A pause and resume follow the grant, so the activity resumes with the permission already
        // in place.
        controller.pause().resume()
        waitForText("Do you enjoy Revive?")
    }

    /**
     * waitUntil fails the test with a timeout if no node shows the exact text within 10 s.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun tapReadyBanner() {
        waitForText("Your greeting cards are ready")
        compose.onNodeWithText("Your greeting cards are ready").performClick()
        compose.waitForIdle()
    }

    private fun startWithPostcard(id: String, images: Int = 1, status: PostcardProcessingStatus = PostcardProcessingStatus.COMPLETED) {
        val app = RuntimeEnvironment.getApplication()
        UserPreferences(LocalStore(app)).onboardingFinished = true
        // A newly built database is stored back into ReviveDatabase.instance, so the app and the
        // test use the same one.
        val database = ReviveDatabase.instance ?: DatabaseBuilder.build(app).also { ReviveDatabase.instance = it }
        // The database outlives each test (one per process): earlier requests must not be the newest unseen.
        database.openHelper.writableDatabase.execSQL("UPDATE postcard_status SET is_seen = 1")
        runBlocking {
            val dao = database.postcardsDao()
            val now = System.currentTimeMillis()
            dao.upsertStatus(PostcardStatusEntity(id, false, status, 1_000L, now, null, null, "style-7", "Birthday"))
            // Expiry is now + 86_400_000 ms, one day ahead, so the result is not already outdated
            // when the app starts.
            dao.upsertResult(PostcardResultEntity(id, "style-7", "Birthday", now + 86_400_000L))
            // One postcard per image, indexed from 0: images = 2 gives $id-0 and $id-1 image and
            // video URLs, all tied to the request id.
            dao.upsertPostcards((0 until images).map { PostcardEntity("https://cdn.test/$id-$it.jpg", "https://cdn.test/$id-$it.mp4", "720x1280", id) })
        }
        // Started only after the rows are written, so Home's first read already contains the
        // request.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitForIdle()
    }
}
