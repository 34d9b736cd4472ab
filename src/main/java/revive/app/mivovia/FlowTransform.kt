package revive.app.mivovia

import deeplink.DeeplinkEvent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import revive.app.MainActivity

/**
 * The `transformLatest` block of the main screen's deep-link stage, chosen by [mode]:
 * - 8: [owner] is the MainActivity; once a value arrives (the nav host's first back-stack entry)
 *   it emits the activity's deep-link events for as long as it runs.
 * [completion] is the continuation slot of the compiled lambda this replaces; callers pass null
 * and it is not used.
 */
class FlowTransform(
    val completion: Continuation<Unit>?,
    val owner: Any?,
    val mode: Int
) : suspend (FlowCollector<DeeplinkEvent>, Any?) -> Unit {

    init {
        require(mode == 8) { "Unknown FlowTransform mode $mode" }
    }

    override suspend fun invoke(collector: FlowCollector<DeeplinkEvent>, value: Any?) {
        collector.emitAll((owner as MainActivity).deeplinkManager.events)
    }
}
