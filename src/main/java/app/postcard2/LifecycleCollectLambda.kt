/*
 * Collects the flow only while the owner is at least STARTED. Each value runs block in a new
 * coroutine in scope, so collection does not wait for block and blocks can overlap.
 */
package app.postcard2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

suspend fun LifecycleCollectLambda(flow: Flow<Any?>, owner: LifecycleOwner, scope: CoroutineScope, block: suspend (Any?) -> Unit) {
    flow.flowWithLifecycle(
        owner.lifecycle,
        Lifecycle.State.STARTED
    ).collect { value: Any? ->
        scope.launch {
            block(value)
        }
    }
}
