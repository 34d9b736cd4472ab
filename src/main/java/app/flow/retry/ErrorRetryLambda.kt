package app.flow.retry

import kotlinx.coroutines.delay
import logging.Logger2
import state.ErrorState

// Reports the failure, waits for the current delay, doubles it (capped) and asks for a retry.
fun errorRetryLambda(owner: RetryingSubscription): suspend (Throwable) -> Boolean = { e ->
    owner.stateSink.emit(ErrorState(false, e.localizedMessage ?: ""))
    Logger2.i(emptyArray<Any>())
    delay(owner.retryDelayMs)
    owner.retryDelayMs = (owner.retryDelayMs * 2).coerceAtMost(60000L)
    true
}
