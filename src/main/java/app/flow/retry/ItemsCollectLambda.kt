package app.flow.retry

// Hands each received list to the subscription.
fun itemsCollectLambda(owner: SubscriptionManager): suspend (List<Any?>) -> Unit = { items ->
    owner.onItems(items)
}
