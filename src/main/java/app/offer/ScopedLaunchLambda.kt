package app.offer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScopedLaunchLambda(
    private val scope: CoroutineScope,
    private val block: suspend (Any?) -> Unit,
) {
    // Runs the block for each value in its own coroutine of the scope
    suspend operator fun invoke(value: Any?) {
        val invoker = SuspendInvoker(block, value)

        // Returns without waiting for the block, so the block's errors never reach this caller.
        scope.launch {
            invoker.invoke();
        }
    }
}
