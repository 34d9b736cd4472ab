/*
 * Collects a flow only while the owner's lifecycle is at least STARTED. For every emitted value,
 * it launches block in the stored scope through LaunchInScopeLambda, so a slow block does not hold
 * back collection.
 */
package app.dorlaren

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class LifecycleCollector(
    private val flow: Flow<Any?>,
    private val owner: LifecycleOwner,
    private val state: CoroutineScope,
    private val block: suspend (Any?) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val lifecycle = owner.lifecycle
        // This local name shadows the scope field, which is why the field is reached as this.state
        // below.
        val state = Lifecycle.State.STARTED
        val lifecycleFlow = flow.flowWithLifecycle(lifecycle, state)
        val action = LaunchInScopeLambda(this.state, block)
        lifecycleFlow.onEach(action).collect()
    }
}
