package app.main

import kotlinx.coroutines.CoroutineScope

/**
 * A class that can launch a suspend block with an argument
 */
class BlockLauncher(
    private val scope: CoroutineScope,
    private val block: suspend (Any?) -> Unit
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        // Each value gets its own coroutine (runBlock), so later values never replace earlier ones.
        scope.launchScope(block)(value)
    }
}
