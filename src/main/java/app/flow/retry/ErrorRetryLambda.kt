package app.flow.retry

import kotlinx.coroutines.delay
import app.logging.LogSink
import state.ErrorState

// Reports the failure, waits for the current delay, doubles it (capped) and asks for a retry.
fun errorRetryLambda(owner: SubscriptionManager): suspend (Throwable) -> Boolean = { e ->
    owner.stateSink.emit(ErrorState(false, e.localizedMessage ?: ""))
    LogSink.shared.tag("SUBSCRIPTION").info("Retrying in ${owner.retryDelayMs} ms: ${e.localizedMessage}")
    delay(owner.retryDelayMs)
    owner.retryDelayMs = (owner.retryDelayMs * 2).coerceAtMost(60000L)
    true
}
