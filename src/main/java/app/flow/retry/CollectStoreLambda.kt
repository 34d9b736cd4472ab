package app.flow.retry

import collectors.OwnerCollector
import kotlinx.coroutines.CoroutineScope

// Collects the subscription's updates for as long as the scope lives.
fun collectUpdatesLambda(owner: SubscriptionManager): suspend CoroutineScope.() -> Unit = {
    owner.updates.collect(OwnerCollector(owner, 1))
}
