package collectors

import kotlinx.coroutines.flow.FlowCollector

/**
 * Terminal collector of a MainActivity flow: hands each value on to [downstream]. [kind] names the
 * flow it ends (10: outdated-postcards clean-up) and shows in [toString] for logs.
 */
class FlowCollectorAdapter(
    private val downstream: FlowCollector<Any?>,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(value)
    }

    override fun toString(): String = "FlowCollectorAdapter(kind=$kind)"
}
