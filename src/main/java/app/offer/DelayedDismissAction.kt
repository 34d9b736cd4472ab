package app.offer

import java.util.concurrent.TimeUnit

import app.ui.screens.UiLambdas
import kotlinx.coroutines.delay

/**
 * Sets the kind-6 state (the close button shows) after the delay; cancelling the coroutine first
 * means it is never set.
 */
class DelayedDismissAction(private val delaySeconds: Long, private val viewModel: SubscriptionViewModel) {
    suspend operator fun invoke() {
        delay(TimeUnit.SECONDS.toMillis(delaySeconds))
        viewModel.setState(UiLambdas(6))
    }
}
