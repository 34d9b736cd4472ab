package app.flow.retry

import flows.LambdaFlow
import kotlinx.coroutines.CoroutineScope
import sources.MappedFlow
import suspendlambdas.IndexedSuspendLambda

// Collects the purchase state flow with the backoff reset and retry handling attached.
fun collectSourceLambda(owner: RetryingSubscription): suspend CoroutineScope.() -> Unit = {
    val source = MappedFlow(owner.transactionFlow.purchaseStateFlow, 1)
    val resetBackoff = resetBackoffLambda(owner)
    val retrying = a5.n_2.x(LambdaFlow(11, source, resetBackoff), errorRetryLambda(owner))
    val wrapped = a5.s_2(retrying, IndexedSuspendLambda(3, 2, null))
    wrapped.collect(TerminalCollector.instance)
}
