package state

/**
 * How the subscription's last read of the store went (app.flow.retry.SubscriptionManager.stateSink):
 * [success], or failed with [message] while the read waits for its retry.
 */
data class ErrorState(val success: Boolean, val message: String)
