/*
 * Collects flow only while the owner's lifecycle is at least STARTED, and starts collecting again
 * each time it returns there. Every item's action runs as a separate coroutine in scope, and those
 * coroutines belong to scope, so stopping collection does not cancel them.
 */
package app.preview.handlers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class LifecycleCollectLambda(
    private val flow: Flow<Any?>,
    private val owner: LifecycleOwner,
    private val scope: CoroutineScope,
    private val action: suspend (Any?) -> Unit,
) {
    suspend operator fun invoke() =
        flow.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
            .collect { item -> LaunchInScopeLambda(item, scope, action)() }
}
