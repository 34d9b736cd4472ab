package app.gallery.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects [flow] only while the lifecycle of [owner] is at least [Lifecycle.State.STARTED],
 * launching [block] in [target] for every collected value.
 */
class LifecycleCollectBlock(
    private val flow: Flow<Any?>,
    private val owner: LifecycleOwner,
    private val target: CoroutineScope,
    private val block: suspend (Any?) -> Unit,
) {
    suspend fun CoroutineScope.invoke() {
        val lifecycle = owner.lifecycle
        // Collection stops below STARTED and restarts when STARTED again. Each value's block runs
        // in its own coroutine in target, so blocks can overlap.
        flow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { p0 ->
            target.launch { block(p0) }
        }
    }
}
