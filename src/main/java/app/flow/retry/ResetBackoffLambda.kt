package app.flow.retry

// Clears the error and restores the initial retry delay.
fun resetBackoffLambda(owner: SubscriptionManager): suspend (Boolean) -> Unit = {
    owner.resetError()
    owner.retryDelayMs = 1000L
}
