package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import revive.app.mivovia.CollectorLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [flow] while [owner] is at least started and launches [block]
 * in [scope] for every value.
 */
class LifecycleLaunchCollector(
    private val flow: Flow<Any?>,
    private val owner: LifecycleOwner,
    private val scope: CoroutineScope,
    private val block: suspend (Any?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * p1 is ignored; only the fields captured at construction are used.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        // Each emitted value goes to a BlockLauncher while the owner is at least STARTED, and
        // collection stops below that.
        flow.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED).collect(
            CollectorLambda(7, FlowCollector<Any?> { }, BlockLauncher(scope, block))
        )
    }
}
