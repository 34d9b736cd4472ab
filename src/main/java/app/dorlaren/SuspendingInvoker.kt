/*
 * Binds one value to a suspend block so the pair can serve as a coroutine launch body.
 */
package app.dorlaren

import kotlinx.coroutines.CoroutineScope

class SuspendingInvoker(
    private val block: suspend (Any?) -> Unit,
    private val value: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        block(value)
    }
}
