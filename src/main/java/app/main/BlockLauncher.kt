package app.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A class that can launch a suspend block with an argument
 */
class BlockLauncher(
    private val scope: CoroutineScope,
    private val block: suspend (Any?) -> Unit
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        // Each value gets its own SuspendBlockInvoker, so later values never replace earlier ones.
        scope.launch(block = SuspendBlockInvoker(block, value))
    }
}
