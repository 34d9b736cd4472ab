package swap

/**
 * The result is not ready: ask again (SwapRepository.getSwapResult) after [delay] seconds.
 */
data class RetryAfterResult(val delay: Long) : SwapOutcome
