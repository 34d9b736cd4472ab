package revive.app.feature.onboarding.processing.counter

/**
 * The counter processing screen's view model: the quiz onboarding's (it reads this screen's
 * arguments, prepares the animation and emits the offer request).
 */
typealias CounterProcessingViewModel = app.onboarding.quiz.QuizOnboardingViewModel
