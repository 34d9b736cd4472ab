package app.onboarding.state

/**
 * The onboarding processing screen's state (QuizOnboardingViewModel): whether Continue was
 * clicked before the animation was ready, the duration of the chosen motion, how far the user got
 * before dismissing, and the prepared animation file.
 */
data class OnboardingState(
    val isContinueRequested: Boolean,
    val durationMillis: Int?,
    val progress: Float?,
    val animationFilePath: String?,
)
