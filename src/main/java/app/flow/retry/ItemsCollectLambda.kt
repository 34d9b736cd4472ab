package app.flow.retry

// Hands each received list to the subscription.
fun itemsCollectLambda(owner: RetryingSubscription): suspend (List<Any?>) -> Unit = { items ->
    owner.onItems(items)
}
