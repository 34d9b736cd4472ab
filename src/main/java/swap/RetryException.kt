package swap

/**
 * A polled result that is still not ready; [delay] is the backend's suggested wait in seconds.
 */
class RetryException(val delay: Long) : Exception("Result not ready, retry after $delay s")
