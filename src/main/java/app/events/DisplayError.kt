package app.events

import revive.app.feature.core.data.model.error.ReviveError

/**
 * Surfaces a [ReviveError] to the UI.
 */
data class DisplayError(val error: ReviveError) : OnboardingProcessingState
