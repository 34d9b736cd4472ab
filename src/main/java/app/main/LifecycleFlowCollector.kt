package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import revive.app.mivovia.CollectorLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [flow] while [owner] is at least started and hands every value
 * to [block], launched in [scope].
 */
class LifecycleFlowCollector(
    private val flow: Flow<Any?>,
    private val owner: LifecycleOwner,
    private val scope: CoroutineScope,
    private val block: suspend (Any?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * p1 is ignored; collection uses only the flow, owner, scope and block captured at
     * construction.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        // Upstream collection is cancelled whenever the owner drops below STARTED and restarts
        // when it returns, so values emitted while stopped are not delivered.
        flow.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED).collect(
            CollectorLambda(7, FlowCollector<Any?> { }, BlockLauncher(scope, block))
        )
    }
}
