package ui.results

import revive.app.feature.core.data.model.error.ReviveError

// A result's fallback states (DefaultValueProvider kinds 12 to 14).

class ErrorState(val error: ReviveError)

object LoadingState

object EmptyResult
