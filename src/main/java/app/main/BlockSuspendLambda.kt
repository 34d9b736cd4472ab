package app.main

import app.core.util.CleanupScope

/**
 * Suspend lambda that runs [block] with [argument] inside a launched coroutine.
 */
internal fun runBlock(
    block: suspend (Any?) -> Unit,
    argument: Any?
): suspend CleanupScope.() -> Unit = {
    block(argument)
}
