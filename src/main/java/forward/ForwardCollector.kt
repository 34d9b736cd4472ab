package forward

import kotlinx.coroutines.flow.FlowCollector

/** Hands each value with [downstream] to [target], which emits what it decides. */
class ForwardCollector(
    private val downstream: FlowCollector<Any?>,
    private val target: ForwardTarget
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        target.forward(value, downstream)
    }
}
