/*
 * Shows RateAppBottomSheet with a real RateAppViewModel and a recording ResultBackNavigator, taps
 * a star rating, and checks which RateAppResult the sheet reports. Each navigator call appends one
 * entry to results, with null standing for a back navigation that carries no result. The
 * assertions therefore check both the value and the number of calls. Each test builds its own
 * tracker, preferences and view model inside showSheet.
 */
package rateappsheet

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import analytics.AnalyticsTracker
import app.analytics.AnalyticsModule
import app.events.ExternalEventSender
import app.mivovia.analytics.MivoViaAnalytics
import com.ramcosta.composedestinations.result.ResultBackNavigator
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.UserPreferences
import revive.app.feature.rateapp.RateAppResult
import revive.app.feature.rateapp.RateAppViewModel
import storage.LocalStore

@RunWith(RobolectricTestRunner::class)
class RateAppBottomSheetTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val results = mutableListOf<RateAppResult?>()
    /**
     * setResult and navigateBack(result) are recorded the same way, so the assertions cannot tell
     * which of the two the sheet called.
     */
    private val navigator = object : ResultBackNavigator<RateAppResult> {
        override fun navigateBack(result: RateAppResult, onlyIfResumed: Boolean) { results += result }
        override fun setResult(result: RateAppResult) { results += result }
        override fun navigateBack(onlyIfResumed: Boolean) { results += null }
    }

    private fun showSheet(): UserPreferences {
        val context = RuntimeEnvironment.getApplication()
        val dispatchers = AppDispatchers()
        val tracker = AnalyticsTracker(AnalyticsModule(context, ExternalEventSender(dispatchers), CoroutineScopeProvider(dispatchers), dispatchers))
        val prefs = UserPreferences(LocalStore(context))
        // The view model gets the same prefs instance that showSheet returns, so a test can
        // inspect what it writes.
        val vm = RateAppViewModel(MivoViaAnalytics(tracker, 1), prefs)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { RateAppBottomSheet(navigator, vm) }
        return prefs
    }

    @Test
    fun aHighRatingOffersTheStore() {
        val prefs = showSheet()
        // The shown flag is already true right after the sheet appears, before any tap.
        assertEquals(true, prefs.preferences.getBoolean("rate_app_dialog_shown", false))
        compose.onNodeWithContentDescription("Rate 5").performClick()
        // After a 5-star rating the sheet offers a Rate button, and exactly one result,
        // RATED_IN_STORE, must be reported.
        compose.onNodeWithText("Rate").performClick()
        compose.waitForIdle()
        assertEquals(listOf<RateAppResult?>(RateAppResult.RATED_IN_STORE), results)
    }

    @Test
    fun aLowRatingAsksForFeedback() {
        showSheet()
        // A 2-star rating leads to a feedback field and a Send button instead of the store button.
        compose.onNodeWithContentDescription("Rate 2").performClick()
        compose.onNodeWithText("Your feedback").performTextInput("Too slow")
        compose.onNodeWithText("Send").performClick()
        compose.waitForIdle()
        assertEquals(listOf<RateAppResult?>(RateAppResult.FEEDBACK_SENT), results)
    }
}
