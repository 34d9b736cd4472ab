/*
 * Checks that onboarding events sent through OnboardingAnalytics over ReviveEvents reach
 * FirebaseAnalytics with the tracker's session id, the onboarding type and the screen count, and
 * that the local client counts them. It also checks that building ReviveEvents with type 4 changes
 * the tracker's saved tab and category.
 */
package app.analytics.events

import analytics.AnalyticsCategory
import analytics.AnalyticsTab
import analytics.AnalyticsTracker
import app.analytics.AnalyticsModule
import app.events.ExternalEventSender
import com.google.firebase.analytics.FirebaseAnalytics
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import events.OnboardingAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReviveEventsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val dispatchers = AppDispatchers()
    private val module = AnalyticsModule(context, ExternalEventSender(dispatchers), CoroutineScopeProvider(dispatchers), dispatchers)
    private val tracker = AnalyticsTracker(analyticsModule = module)

    /**
     * Takes the last event with that name, so if a name is sent more than once, its latest params
     * are read. The !! fails the test if the event has no params.
     */
    private fun params(name: String) = FirebaseAnalytics.getInstance(context).loggedEvents.last { it.name == name }.params!!

    @Test
    fun onboardingEventsCarryTheSessionTypeAndScreen() {
        val onboarding = OnboardingAnalytics(ReviveEvents(tracker, 0))
        onboarding.sendQuizScreenOpen(2)
        onboarding.sendOnboardingQuizResponse(2, "animals")

        val open = params("onboarding_screen_open")
        // With type 0 the test expects onboarding_type "quiz", the session id already saved in the
        // tracker, and screen_count 2.
        assertEquals(listOf(tracker.savedData.sessionId, "quiz", 2), listOf(open.getString("session_id"), open.getString("onboarding_type"), open.getInt("screen_count")))
        assertEquals("animals", params("onboarding_quiz_response").getString("response"))
        // The single response sent above is the only one the local client counts.
        assertEquals(1, module.localClient.eventCount("onboarding_quiz_response"))
        // type 4 tags the tracker's later events with the profile tab and saved clips
        ReviveEvents(tracker, 4)
        assertEquals(AnalyticsTab.PROFILE to AnalyticsCategory.SAVED_CLIPS, tracker.savedData.tab to tracker.savedData.category)
    }
}
