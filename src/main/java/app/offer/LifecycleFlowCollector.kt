package app.offer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.main.BlockLauncher
import revive.app.mivovia.CollectorLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [flowSource] only while [owner] is at least STARTED
 * and hands every value to [block] in its own coroutine of [viewModel] (the screen's scope).
 */
class LifecycleFlowCollector(
    val flowSource: Flow<*>,
    val owner: LifecycleOwner,
    val viewModel: CoroutineScope,
    val block: suspend (Any?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /**
     * flowWithLifecycle cancels collection below STARTED and restarts the upstream flow on return.
     * Values emitted while stopped are never delivered to block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        flowSource.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
            .collect(CollectorLambda(7, FlowCollector<Any?> { }, BlockLauncher(viewModel, block)))
    }
}
