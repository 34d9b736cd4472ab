package swap

/**
 * Result of an animate request: a [SwapSuccess] or a [SwapFailure].
 */
sealed interface SwapOutcome
