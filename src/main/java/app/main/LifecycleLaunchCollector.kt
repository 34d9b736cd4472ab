package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import revive.app.mivovia.CollectorLambda

/**
 * Collects [flow] while [owner] is at least started and launches [block]
 * in [scope] for every value.
 */
class LifecycleLaunchCollector(
    private val flow: a5.d_2,
    private val owner: LifecycleOwner,
    private val scope: c5.c_2,
    private val block: suspend (Any?) -> Unit
) : suspend (X4.G_2) -> Unit {
    /**
     * p1 is ignored; only the fields captured at construction are used.
     */
    override suspend fun invoke(p1: X4.G_2) {
        // Each emitted value goes to a BlockLauncher while the owner is at least STARTED, and
        // collection stops below that.
        flow.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED).collect(
            CollectorLambda(7, b5.x_2.b, BlockLauncher(scope, block))
        )
    }
}
