package swap

/**
 * Result of a swap or animate request: a [SwapSuccess], a [RetryAfterResult] (not done yet) or a
 * [SwapFailure].
 */
sealed interface SwapOutcome
