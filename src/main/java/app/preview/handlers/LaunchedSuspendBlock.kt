/*
 * Turns a one-argument suspend function into a launch block by binding its argument; the receiver
 * scope is ignored.
 */
package app.preview.handlers

import kotlinx.coroutines.CoroutineScope

class LaunchedSuspendBlock(
    private val block: suspend (Any?) -> Unit,
    private val argument: Any?,
) {
    suspend operator fun invoke(scope: CoroutineScope) = block(argument)
}
