package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import revive.app.mivovia.CollectorLambda
import revive.app.mivovia.DerivedPagerState

/**
 * Collects [flow] while [owner] is at least started and hands every value
 * to [block], launched in [scope].
 */
class LifecycleFlowCollector(
    private val flow: DerivedPagerState,
    private val owner: LifecycleOwner,
    private val scope: c5.c_2,
    private val block: suspend (Any?) -> Unit
) : suspend (X4.G_2) -> Unit {
    /**
     * p1 is ignored; collection uses only the flow, owner, scope and block captured at
     * construction.
     */
    override suspend fun invoke(p1: X4.G_2) {
        // Upstream collection is cancelled whenever the owner drops below STARTED and restarts
        // when it returns, so values emitted while stopped are not delivered.
        flow.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED).collect(
            CollectorLambda(7, b5.x_2.b, EntryLauncher(scope, block, null))
        )
    }
}
