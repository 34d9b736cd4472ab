package app.offer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import flowmode.CollectStrategy
import flowutil.MergedCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import launching.LaunchScope

/**
 * Collects [flowSource] only while [owner] is at least STARTED
 * and hands every value to [block] through [viewModel].
 */
class LifecycleFlowCollector(
    val flowSource: Flow<*>,
    val owner: LifecycleOwner,
    val viewModel: LaunchScope,
    val block: suspend (Any?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /**
     * flowWithLifecycle cancels collection below STARTED and restarts the upstream flow on return.
     * Values emitted while stopped are never delivered to block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        flowSource.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
            .collect(MergedCollector(7, CollectStrategy.DEFAULT, ScopedLaunchLambda(viewModel, block)))
    }
}
