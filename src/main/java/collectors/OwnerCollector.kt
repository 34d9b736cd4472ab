package collectors

import app.flow.retry.SubscriptionManager
import app.flow.retry.itemsCollectLambda
import kotlinx.coroutines.flow.FlowCollector

/** Hands each list of [owner]'s updates to it (kind 1: app.flow.retry.itemsCollectLambda). */
class OwnerCollector(private val owner: SubscriptionManager, private val kind: Int) : FlowCollector<List<Any?>> {
    override suspend fun emit(value: List<Any?>) = itemsCollectLambda(owner)(value)
}
