@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package revive.app.mivovia

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import generation.InGenerationStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import snapshot.SnapshotTarget
import source.SourceOwner
import state.StateObserver
import stream.StreamOwner
import watch.WatchOwner
import watch.WatchTarget

/**
 * The collector of one SwitchingFlow stage; [mode] says what it does with each value before
 * [downstream] sees it, using [target]:
 * - 0: [target] is a MivoViaPresenter; each value (a poll tick) is replaced by the generations
 *   currently in progress, read from the presenter's repository;
 * - 1: filter by a [CollectTarget];
 * - 3: report to a [StateObserver], then pass on;
 * - 4: map by a [SourceOwner];
 * - 5: write into a Compose [MutableState], then pass on;
 * - 7: run a `suspend (value) -> Unit` action, then pass on (onEach);
 * - 8: map by a [StreamOwner], dropping nulls;
 * - 11: pass on only while the [LifecycleOwner] (the main activity) is at least STARTED;
 * - 12: report to a [WatchOwner], then pass on;
 * - 13: filter by a [WatchTarget];
 * - 14: map by a [SnapshotTarget].
 */
class CollectorLambda(
    private val mode: Int,
    private val downstream: FlowCollector<Any?>,
    private val target: Any?
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val presenter = target as MivoViaPresenter
                val running = presenter.mivoViaRepository.generations.first().filterIsInstance<InGenerationStatus>()
                downstream.emit(running)
            }
            1 -> if ((target as CollectTarget).test(value)) downstream.emit(value)
            3 -> {
                (target as StateObserver).onState(value)
                downstream.emit(value)
            }
            4 -> downstream.emit((target as SourceOwner).map(value))
            5 -> {
                @Suppress("UNCHECKED_CAST")
                (target as MutableState<Any?>).value = value
                downstream.emit(value)
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                (target as suspend (Any?) -> Unit).invoke(value)
                downstream.emit(value)
            }
            8 -> (target as StreamOwner).select(value)?.let { downstream.emit(it) }
            11 -> if ((target as LifecycleOwner).lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                downstream.emit(value)
            }
            12 -> {
                (target as WatchOwner).onChange(value)
                downstream.emit(value)
            }
            13 -> if ((target as WatchTarget).test(value)) downstream.emit(value)
            14 -> downstream.emit((target as SnapshotTarget).snapshot(value))
            else -> throw IllegalStateException("Unknown CollectorLambda mode $mode")
        }
    }
}
