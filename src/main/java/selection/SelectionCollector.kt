package selection

import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters by membership of [selection]: mode 0 passes on only values in it, mode 1 only values
 * not in it.
 */
class SelectionCollector(
    private val downstream: FlowCollector<Any?>,
    private val selection: List<*>,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if ((value in selection) == (mode == 0)) {
            downstream.emit(value)
        }
    }
}
