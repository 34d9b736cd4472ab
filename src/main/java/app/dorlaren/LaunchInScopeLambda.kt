/*
 * Turns each received value into a new coroutine in the stored scope that runs state with that
 * value, so invoke returns without waiting for it.
 */
package app.dorlaren

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchInScopeLambda(
    private val scopeValue: CoroutineScope,
    private val state: suspend (Any?) -> Unit
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        val invoker = SuspendingInvoker(state, value)
        scopeValue.launch(block = invoker)
    }
}
