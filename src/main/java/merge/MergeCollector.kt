package merge

import kotlinx.coroutines.flow.FlowCollector

/** Emits to [downstream] each value as merged by [owner] (SwitchingFlow kind 4). */
class MergeCollector(
    private val downstream: FlowCollector<Any?>,
    private val owner: MergeOwner
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(owner.merge(value))
    }
}
