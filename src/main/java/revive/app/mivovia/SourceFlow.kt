package revive.app.mivovia

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each list of [source] to whether it has any item (kind 0, the only kind): the AI-video
 * poller runs while this is true.
 */
class SourceFlow(private val source: Flow<*>, private val kind: Int) : Flow<Any?> {

    init {
        require(kind == 0) { "Unknown SourceFlow kind $kind" }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value -> collector.emit((value as List<*>).isNotEmpty()) }
    }
}
