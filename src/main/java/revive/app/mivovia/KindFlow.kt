package revive.app.mivovia

import generation.GenerationStatus
import generation.InGenerationStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A cold flow made either from a builder block (like `flow { }`: the block runs once per
 * collection with the collector as receiver) or from a [source] flow and a [kind] of stage:
 * - kind 0: lets through only non-empty lists;
 * - kind 1: maps a list of [GenerationStatus] to the ids of the generations still in progress.
 */
class KindFlow private constructor(
    private val source: Flow<*>?,
    private val kind: Int,
    private val block: (suspend FlowCollector<Unit>.() -> Unit)?
) : Flow<Any?> {

    constructor(block: suspend FlowCollector<Unit>.() -> Unit) : this(null, BUILDER, block)

    constructor(source: Flow<*>, kind: Int) : this(source, kind, null) {
        require(kind == 0 || kind == 1) { "Unknown KindFlow kind $kind" }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        if (kind == BUILDER) {
            block!!.invoke(collector)
            return
        }
        source!!.collect { value ->
            when (kind) {
                0 -> if ((value as List<*>).isNotEmpty()) collector.emit(value)
                else -> collector.emit(
                    (value as List<*>).filterIsInstance<InGenerationStatus>().map { it.id }
                )
            }
        }
    }

    private companion object {
        const val BUILDER = -1
    }
}
