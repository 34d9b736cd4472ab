package app.main

import app.core.util.launch
import app.runtime.CoroutineScopeHolder

/**
 * Suspend lambda that launches [block] with its received value inside the coroutine scope holder.
 */
internal fun CoroutineScopeHolder.launchScope(
    block: suspend (Any?) -> Unit
): suspend (Any?) -> Unit = { value ->
    launch(block = runBlock(block, value))
}
