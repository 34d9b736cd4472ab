package mvi

/** The state a view model holds for its screen. */
interface OnboardingStateBase
