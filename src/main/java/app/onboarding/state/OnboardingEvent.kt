package app.onboarding.state

/** What the onboarding processing screen tells QuizOnboardingViewModel. */
sealed interface OnboardingEvent

/** The screen wants the rate-app prompt shown. */
object RateAppRequested : OnboardingEvent

/** Continue was clicked: go on to the offer once the animation is ready. */
object NextClicked : OnboardingEvent

/** A motion was chosen; [durationMillis] is how long it plays. */
data class MotionSelected(val durationMillis: Int) : OnboardingEvent

/** The processing was dismissed at [progress] (0..1). */
data class Dismissed(val progress: Float) : OnboardingEvent
