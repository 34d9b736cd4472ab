package revive.app.mivovia

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A read-only view of [source]: collecting it collects [source] and passes every value on
 * unchanged, so callers see a plain Flow rather than the operator chain. Kind 0 wraps the AI-video
 * state, kind 8 the main screen's back-stack entries.
 */
class WrappedFlow(private val source: Flow<*>, private val kind: Int) : Flow<Any?> {

    init {
        require(kind == 0 || kind == 8) { "Unknown WrappedFlow kind $kind" }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value -> collector.emit(value) }
    }
}
