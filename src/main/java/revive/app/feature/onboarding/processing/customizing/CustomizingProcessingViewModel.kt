package revive.app.feature.onboarding.processing.customizing

/**
 * The customizing processing screen's view model: the quiz onboarding's, as for the counter
 * screen (both screens take the same arguments).
 */
typealias CustomizingProcessingViewModel = app.onboarding.quiz.QuizOnboardingViewModel
