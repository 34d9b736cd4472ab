package revive.app

import storage.LocalStore
import preferences.UserPreferences
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Duration
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.resetRemoteConfig
import testsupport.serveRemoteConfig

/** Clicks through the node's click action (Robolectric's window may not reach every node). */
private fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

@RunWith(RobolectricTestRunner::class)
class OnboardingPagerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun resetConfig() = resetRemoteConfig()

    /** First launch, past the features and the animated-text screen to the quiz's first page. */
    private fun toTheQuiz(): MainActivity {
        UserPreferences(LocalStore(ApplicationProvider.getApplicationContext<Context>())).onboardingFinished = false
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        compose.onNodeWithText("Continue").tap()
        compose.onNodeWithText("Continue").tap() // the animated-text screen
        return activity
    }

    @Test
    fun thePagerMovesOnRecordsAnAnswerAndGoesBack() {
        val activity = toTheQuiz()
        compose.onNodeWithText("What do you want to bring to life?").assertExists()
        compose.onNodeWithText("1 / 6").assertExists()

        // Confirming with nothing chosen stays on the page; a chosen image is recorded and moves on.
        compose.onNodeWithText("Continue").tap()
        compose.onNodeWithText("1 / 6").assertExists()
        compose.onNodeWithText("2").tap()
        compose.onNodeWithText("✓ 2").assertExists()
        compose.onNodeWithText("Continue").tap()
        compose.onNodeWithText("Which styles do you like?").assertExists()
        compose.onNodeWithText("2 / 6").assertExists()

        // Back restores the previous page with its answer.
        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("1 / 6").assertExists()
        compose.onNodeWithText("✓ 2").assertExists()
    }

    /** Back on the deck resolves the cards answered with the buttons and keeps the unanswered one. */
    @Test
    fun backOnTheDeckRemovesItsAnsweredCardsOnly() {
        serveRemoteConfig(mapOf("android_onboarding_quiz_pages" to "video_deck,wheel"))
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        val activity = toTheQuiz()
        compose.onNodeWithText("Yes").tap()
        compose.onNodeWithText("Yes").tap()
        compose.onNodeWithText("Do you send greeting cards?").assertExists()

        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        compose.onNodeWithText("Do you send greeting cards?").assertExists()
    }
}
