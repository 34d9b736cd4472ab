/*
 * Drives a first launch through a quiz that Remote Config cuts down to its photo page, delivers a
 * gallery photo as an activity result, and checks which processing screen follows. remoteConfig
 * must run before throughTheQuiz so that the served pages and flow are active when the activity
 * builds the quiz. The counter flow is followed through the rate-app step to the end of
 * onboarding, while the customizing flow is checked only by its title.
 */
package revive.app

import testsupport.resetRemoteConfig
import testsupport.serveRemoteConfig
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import preferences.UserPreferences
import storage.LocalStore

/**
 * Clicks through the node's semantics action rather than a touch.
 */
private fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

@RunWith(RobolectricTestRunner::class)
class OnboardingProcessingTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @After
    fun resetConfig() = resetRemoteConfig()

    /** Remote Config gives the quiz only its photo page and the [flow] processing screen. */
    private fun remoteConfig(flow: String) {
        serveRemoteConfig(mapOf("android_onboarding_quiz_pages" to "choose_photo", "android_onboarding_flow" to flow))
        // fetchAndActivate makes the served values active before the activity reads them.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    /** First launch: features, then the quiz's photo page, where a gallery photo is picked. */
    private fun throughTheQuiz(): Activity {
        UserPreferences(LocalStore(context)).onboardingFinished = false
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        compose.onNodeWithText("Continue").tap()
        compose.onNodeWithText("Continue").tap() // the animated-text screen
        // The gallery button starts an activity for result, which Robolectric records rather than
        // runs.
        compose.onNodeWithText("Choose from gallery").tap()
        val photo = File(context.cacheDir, "quiz.png")
        // A small 8 by 6 ARGB bitmap, written as PNG, gives the picker result a real image file to
        // point at.
        photo.outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        compose.runOnIdle {
            // Inside runOnIdle the recorded request exists, and its own intent is passed back so
            // the activity can match the result to the launcher that asked for it.
            val request = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        }
        return activity
    }

    @Test
    fun theQuizPhotoGoesThroughProcessingAndRateAppToTheOffer() {
        remoteConfig("counter")
        throughTheQuiz()
        compose.onNodeWithText("Preparing your animation").assertExists()

        // Halfway the rate-app step opens over the processing; a low rating asks for feedback,
        // closing it goes back to the count.
        compose.waitUntil(10_000) { compose.onAllNodes(hasContentDescription("Rate 2")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasContentDescription("Rate 2")).tap()
        compose.onNodeWithText("What could we do better?").assertExists()
        compose.onNodeWithText("Close").tap()
        // Continue appears only when the count reaches its end, which is also when 100% shows.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Continue")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("100%").assertExists()

        // Continue: the onboarding is finished and the offer opens over Home.
        compose.onNodeWithText("Continue").tap()
        // The flag is polled rather than read once, since it may be written after the tap returns.
        compose.waitUntil(10_000) { UserPreferences(LocalStore(context)).onboardingFinished }
        compose.onNodeWithText("Preparing your animation").assertDoesNotExist()
        // The processing step leaves its output in the onboarding_animation folder under the cache
        // directory.
        assertTrue(File(context.cacheDir, "onboarding_animation").listFiles()!!.isNotEmpty())
    }

    @Test
    fun theConfigFlowPicksTheCustomizingScreen() {
        remoteConfig("customizing")
        throughTheQuiz()
        compose.onNodeWithText("Customizing Revive for you").assertExists()
    }
}
