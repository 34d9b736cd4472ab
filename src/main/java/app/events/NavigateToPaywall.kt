package app.events

import app.offer.Destination

/**
 * Requests navigation to the paywall, opened from [source].
 */
data class NavigateToPaywall(val source: Destination) : OnboardingProcessingState
