package app.flow.retry

import kotlinx.coroutines.flow.FlowCollector

/** Ends a collection whose work is done upstream: drops each value. */
class TerminalCollector private constructor() : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = Unit

    companion object {
        @JvmField
        val instance = TerminalCollector()
    }
}
