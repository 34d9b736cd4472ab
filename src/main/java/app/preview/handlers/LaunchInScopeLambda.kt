/*
 * Suspend block that starts a new coroutine in its own scope to run action on item, and returns
 * without waiting for that coroutine.
 */
package app.preview.handlers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchInScopeLambda(
    private val item: Any?,
    private val scope: CoroutineScope,
    private val action: suspend (Any?) -> Unit,
) {
    suspend operator fun invoke() {
        scope.launch(block = LaunchedSuspendBlock(action, item)::invoke)
    }
}
