package revive.app.mivovia

import combine.CombineOwner
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import merge.MergeCombiner

/**
 * The block of a transforming stage (`transformLatest`, `combineTransform`), chosen by [mode]:
 * - 0: [owner] is a MivoViaPresenter; while the value is true (generations in progress) it emits
 *   each tick of the presenter's ticker, and as a `transformLatest` block it is cancelled when the
 *   value changes;
 * - 3: [owner] is a [CombineOwner]; the combined values are merged by it and the result emitted;
 * - 4: the same with a [MergeCombiner].
 * [completion] is the continuation slot of the compiled lambda this replaces; callers pass null
 * and it is not used.
 */
class KindTransform(
    val completion: Continuation<Unit>?,
    val owner: Any?,
    val mode: Int
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    init {
        require(mode == 0 || mode == 3 || mode == 4) { "Unknown KindTransform mode $mode" }
    }

    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (mode) {
            0 -> if (value == true) {
                (owner as MivoViaPresenter).ticker.collect { tick -> collector.emit(tick) }
            }
            3 -> collector.emit((owner as CombineOwner).combine(value as Array<Any?>))
            else -> collector.emit((owner as MergeCombiner).combine(value as Array<Any?>))
        }
    }
}
