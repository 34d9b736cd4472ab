package swap

/**
 * Server answer to a swap or animate request: the [id] of the created entity and its [result].
 */
data class SwapResponse(val id: String, val result: SwapOutcome)
