package forward

import kotlinx.coroutines.flow.FlowCollector

/**
 * Decides what a stage over a KindFlow passes on (SwitchingFlow's default kind): [forward] gets
 * each value with the downstream collector and emits to it zero or more values.
 */
interface ForwardTarget {
    suspend fun forward(value: Any?, downstream: FlowCollector<Any?>)
}
