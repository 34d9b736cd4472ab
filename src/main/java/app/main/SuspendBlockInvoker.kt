package app.main

import kotlinx.coroutines.CoroutineScope

/**
 * A class that can be used as a suspend lambda
 */
class SuspendBlockInvoker(
    private val block: suspend (Any?) -> Unit,
    private val value: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The value captured at construction is passed on, not p1.
        block(value)
    }
}
