/*
 * Provides one Flow type whose collection strategy is picked by an integer kind. The constructor
 * keeps a source and a transform as Any?, and collect casts both to the types that kind expects.
 * It then collects the source through a matching collector wrapper or operator. Kind, source and
 * transform must be paired correctly, because a mismatch surfaces as a ClassCastException only
 * once collection starts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package revive.app.mivovia

import androidx.compose.runtime.MutableState
import combine.CombineOwner
import forward.ForwardCollector
import forward.ForwardTarget
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.takeWhile
import mapping.MappingTarget
import merge.MergeCollector
import merge.MergeCombiner
import merge.MergeOwner
import merge.MergeUpdateCollector
import producer.ProducerFlow
import relay.RelayCollector
import revive.app.MainActivity
import selection.SelectionCollector
import snapshot.SnapshotTarget
import source.SourceOwner
import source.SourceStream
import state.StateObserver
import stream.StreamFlow
import stream.StreamOwner
import target.RelayTarget
import watch.WatchOwner
import watch.WatchTarget

/**
 * Kind selects the branch in collect; source and transform stay untyped so one class can serve
 * every branch.
 */
class SwitchingFlow(
    val kind: Int,
    val source: Any?,
    val transform: Any?,
) : Flow<Any?> {

    /**
     * Fixes kind 9, so collection goes through E_2 with a new BooleanRef, starting false, on each
     * collect call.
     */
    constructor(source: Flow<*>, block: suspend (Any?) -> Boolean) : this(9, source, block)

    /**
     * Nothing runs until collect is called, and each call repeats the casts and builds a new
     * wrapper, so collections share no wrapper state.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // The number passed to CollectorLambda is its own mode and does not match this flow's
            // kind, for example flow kind 2 uses collector mode 3.
            0 -> (source as Flow<*>).collect(
                CollectorLambda(0, collector, transform as MivoViaPresenter)
            )
            1 -> (source as Flow<*>).collect(
                CollectorLambda(1, collector, transform as CollectTarget)
            )
            2 -> (source as Flow<*>).collect(
                CollectorLambda(3, collector, transform as StateObserver)
            )
            3 -> (source as Flow<*>).collect(
                CollectorLambda(4, collector, transform as SourceOwner)
            )
            // Kinds 4 and 5 both need a StreamFlow and a MergeOwner and differ only in
            // MergeCollector versus MergeUpdateCollector.
            4 -> (source as StreamFlow).collect(
                MergeCollector(collector, transform as MergeOwner)
            )
            5 -> (source as StreamFlow).collect(
                MergeUpdateCollector(collector, transform as MergeOwner)
            )
            // Kinds 6 and 7 pass SelectionCollector flag 0 or 1; kind 6 needs a KindFlow source,
            // kind 7 any Flow.
            6 -> (source as KindFlow).collect(
                SelectionCollector(collector, transform as List<*>, 0)
            )
            7 -> (source as Flow<*>).collect(
                SelectionCollector(collector, transform as List<*>, 1)
            )
            8 -> (source as KindFlow).collect(
                CollectorLambda(5, collector, transform as MutableState<*>)
            )
            9 -> (source as Flow<*>).collect(
                app.flow.collect.E_2(Ref.BooleanRef(), collector, transform as suspend (Any?) -> Boolean)
            )
            // Values pass while transform holds; the first that fails ends the collection quietly.
            10 -> (source as app.flow.collect.J0_2).takeWhile(transform as suspend (Any?) -> Boolean).collect(collector)
            // Kind 11 is the only branch that passes transform uncast; the presenter uses it with
            // a StatusAnalyticsCollector.
            11 -> (source as Flow<*>).collect(
                CollectorLambda(7, collector, transform)
            )
            // Kinds 12 and 13 combine an array of flows with the transform (combineTransform)
            // instead of collecting a single source.
            12 -> combineTransform(
                *(source as Array<Flow<Any?>>),
                transform = KindTransform(null, transform as CombineOwner, 3) as suspend FlowCollector<Any?>.(Array<Any?>) -> Unit
            ).collect(collector)
            13 -> combineTransform(
                *(source as Array<Flow<Any?>>),
                transform = KindTransform(null, transform as MergeCombiner, 4) as suspend FlowCollector<Any?>.(Array<Any?>) -> Unit
            ).collect(collector)
            14 -> (source as SourceStream).collect(
                CollectorLambda(8, collector, transform as StreamOwner)
            )
            15 -> (source as KindFlow).collect(
                ForwardingCollector(collector, transform as MappingTarget)
            )
            // A SharedFlow never completes, so this collect returns only through cancellation or
            // an error.
            16 -> (source as SharedFlow<*>).collect(
                CollectorLambda(11, collector, transform as MainActivity)
            )
            // Kinds 17 and 18 differ in transform type, WatchOwner or WatchTarget, and collector
            // mode 12 or 13.
            17 -> (source as Flow<*>).collect(
                CollectorLambda(12, collector, transform as WatchOwner)
            )
            18 -> (source as Flow<*>).collect(
                CollectorLambda(13, collector, transform as WatchTarget)
            )
            19 -> (source as ProducerFlow).collect(
                RelayCollector(collector, transform as RelayTarget, 0)
            )
            20 -> (source as Flow<*>).collect(
                RelayCollector(collector, transform as RelayTarget, 1)
            )
            // Any kind outside 0 to 21, including negatives, falls to the default branch below,
            // which requires a KindFlow source and a ForwardTarget.
            21 -> (source as app.flow.collect.A_2).collect(
                CollectorLambda(14, collector, transform as SnapshotTarget)
            )
            else -> (source as KindFlow).collect(
                ForwardCollector(collector, transform as ForwardTarget)
            )
        }
    }
}
