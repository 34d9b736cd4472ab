/*
 * Walks a first launch from the features screen, through the animated-text screen, to the quiz's
 * first page. Clicks go through the OnClick semantics action, and each screen is recognised by a
 * text it shows.
 */
package revive.app

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import preferences.UserPreferences
import storage.LocalStore

@RunWith(RobolectricTestRunner::class)
class OnboardingAnimatedTextTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theFeaturesScreenLeadsThroughTheAnimatedTextToTheQuiz() {
        // Marking onboarding unfinished makes the activity start in onboarding.
        UserPreferences(LocalStore(ApplicationProvider.getApplicationContext<Context>())).onboardingFinished = false
        Robolectric.buildActivity(MainActivity::class.java).setup()

        compose.onNodeWithText("Continue").performSemanticsAction(SemanticsActions.OnClick)
        // substring = true lets the node's text hold more than this sentence.
        compose.onNodeWithText("Your old photos hold stories.", substring = true).assertExists()
        compose.onNodeWithText("Bring your photos to life").assertDoesNotExist()

        compose.onNodeWithText("Continue").performSemanticsAction(SemanticsActions.OnClick)
        // The quiz pager's counter reads 1 / 6 on its first page.
        compose.onNodeWithText("1 / 6").assertExists()
    }
}
