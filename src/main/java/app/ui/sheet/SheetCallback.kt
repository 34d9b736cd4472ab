package app.ui.sheet

/**
 * The onboarding rate-app step's view model: the rate-app sheet's (rating ≥ 4 → store, else
 * feedback), under the name OnboardingRateAppDestination requests it by.
 */
internal typealias SheetCallback = revive.app.feature.rateapp.RateAppViewModel
