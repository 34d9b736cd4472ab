package app.preview.state

import revive.app.feature.core.data.model.error.ReviveError

/** A view-model effect: show [error] to the user. */
data class ErrorEffect(val error: ReviveError)
