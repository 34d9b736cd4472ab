package revive.app.mivovia

import kotlinx.coroutines.flow.FlowCollector
import mapping.MappingTarget

/** Emits to [downstream] each value mapped by [target] (SwitchingFlow kind 15). */
class ForwardingCollector(
    private val downstream: FlowCollector<Any?>,
    private val target: MappingTarget
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(target.map(value))
    }
}
