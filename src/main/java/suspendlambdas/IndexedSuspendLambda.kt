package suspendlambdas

import kotlinx.coroutines.flow.FlowCollector

/**
 * The outer retry rule of the subscription's purchase-state collection (kind 3): an error that
 * the inner retry let through is not retried again, and ends the collection.
 */
class IndexedSuspendLambda(private val kind: Int, private val arity: Int, private val unused: Any?) :
    suspend (FlowCollector<Boolean>, Throwable, Long) -> Boolean {
    override suspend fun invoke(collector: FlowCollector<Boolean>, cause: Throwable, attempt: Long): Boolean = false
}
