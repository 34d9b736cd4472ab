package merge

import kotlinx.coroutines.flow.FlowCollector

/** Gives each value to [owner]'s update, then emits it unchanged (SwitchingFlow kind 5). */
class MergeUpdateCollector(
    private val downstream: FlowCollector<Any?>,
    private val owner: MergeOwner
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        owner.update(value)
        downstream.emit(value)
    }
}
