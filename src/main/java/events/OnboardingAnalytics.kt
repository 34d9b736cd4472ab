package events

import analytics.AnalyticsTracker
import app.analytics.events.ReviveEvents
import app.analytics.events.ReviveEvents.Companion.sendQuizScreenOpen

/**
 * The onboarding quiz's events, as the pager calls them (by screen id). The events themselves are
 * ReviveEvents' (onboarding_screen_open, onboarding_quiz_response, onboarding_camera_screen_open);
 * this only forwards to it, and hands out its tracker as [analytics] for the pager's own events.
 */
class OnboardingAnalytics(private val events: ReviveEvents) {

    val analytics: AnalyticsTracker get() = events.analytics

    fun sendQuizScreenOpen(screenId: Int) = events.sendQuizScreenOpen(quizScreenCount = screenId)

    fun sendOnboardingQuizResponse(screenId: Int, response: Any) =
        events.sendOnboardingQuizResponse(screenCount = screenId, response = response)

    fun sendOnboardingCameraScreenOpen() = events.sendOnboardingCameraScreenOpen()

    fun sendOnboardingScreenOpen(screenId: Int, onboardingType: String) =
        events.sendOnboardingScreenOpen(screenCount = screenId, onboardingType = onboardingType)
}
