package app.mivovia

import kotlinx.coroutines.flow.FlowCollector

/**
 * Terminal collector of the AI-video flows: hands each value on to [downstream]. [kind] names the
 * flow it ends (5: outdated-results clean-up) and shows in [toString] for logs.
 */
class MivoViaResultCollector(
    private val downstream: FlowCollector<Any?>,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(value)
    }

    override fun toString(): String = "MivoViaResultCollector(kind=$kind)"
}
