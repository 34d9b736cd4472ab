package subscriptionstate

/** No subscription state (DefaultProvider kind 14). */
object NoSubscriptionState
