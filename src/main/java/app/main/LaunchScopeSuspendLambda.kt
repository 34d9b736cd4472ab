package app.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Suspend lambda that launches [block] with its received value inside the coroutine scope holder.
 */
internal fun CoroutineScope.launchScope(
    block: suspend (Any?) -> Unit
): suspend (Any?) -> Unit = { value ->
    launch(block = runBlock(block, value))
}
