package app.main

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that runs [block] with [argument] inside a launched coroutine.
 */
internal fun runBlock(
    block: suspend (Any?) -> Unit,
    argument: Any?
): suspend CoroutineScope.() -> Unit = {
    block(argument)
}
