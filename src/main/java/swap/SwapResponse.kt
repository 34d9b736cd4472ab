package swap

/**
 * Server answer to an animate request: the id of the created entity and its outcome.
 */
data class SwapResponse(val entityId: String, val outcome: SwapOutcome)
