package app.flow.retry

import flows.LambdaFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.retryWhen
import sources.MappedFlow
import suspendlambdas.IndexedSuspendLambda

// Collects the purchase state flow with the backoff reset and retry handling attached.
fun collectSourceLambda(owner: SubscriptionManager): suspend CoroutineScope.() -> Unit = {
    val source = MappedFlow(owner.transactionFlow.purchaseStateFlow, 1)
    val resetBackoff = resetBackoffLambda(owner)
    val retrying = LambdaFlow(11, source, resetBackoff).retry(predicate = errorRetryLambda(owner))
    val wrapped = retrying.retryWhen(IndexedSuspendLambda(3, 2, null))
    wrapped.collect(TerminalCollector.instance)
}
