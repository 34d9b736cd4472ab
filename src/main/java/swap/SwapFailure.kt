package swap

/**
 * A failed request and its [code].
 */
data class SwapFailure(val code: ErrorCode) : SwapOutcome
