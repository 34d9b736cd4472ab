package app.offer

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay

/**
 * Emits the kind-6 event after the delay; cancelling the coroutine first means it is never
 * emitted.
 */
class DelayedDismissAction(private val delaySeconds: Long, private val viewModel: SubscriptionViewModel) {
    suspend operator fun invoke() {
        delay(TimeUnit.SECONDS.toMillis(delaySeconds))
        viewModel.emit(A8.UiLambdas(kind = 6))
    }
}
