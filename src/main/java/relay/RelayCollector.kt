package relay

import kotlinx.coroutines.flow.FlowCollector
import target.RelayTarget

/**
 * A relaying stage: mode 0 emits each value as mapped by [target]; mode 1 lets [target] see the
 * value and emits the original, unchanged.
 */
class RelayCollector(
    private val downstream: FlowCollector<Any?>,
    private val target: RelayTarget,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val relayed = target.relay(value)
        downstream.emit(if (mode == 0) relayed else value)
    }
}
