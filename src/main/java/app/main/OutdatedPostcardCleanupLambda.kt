package app.main

import applifecycle.LifecycleHolder
import collectors.FlowCollectorAdapter
import revive.app.mivovia.SwitchingFlow
import revive.app.MainActivity
import usecases.PostcardResultsCleanup
import usecases.PostcardResultsStep

class OutdatedPostcardCleanupLambda(
    val activity: MainActivity
) {
    suspend fun invoke() {
        val removeOutdatedPostcardResultsUseCase = activity.removeOutdatedPostcardResultsUseCase
        // If the holder is not a LifecycleHolder, this cast throws ClassCastException.
        val lifecycleHolder = removeOutdatedPostcardResultsUseCase.holder as LifecycleHolder
        val stateHolder = lifecycleHolder.stateHolder
        val mapState = a5.n_2.m(a5.m0(stateHolder))
        val withState = SwitchingFlow(18, mapState, removeOutdatedPostcardResultsUseCase)
        val results = PostcardResultsStep(removeOutdatedPostcardResultsUseCase, null)
        // Each SwitchingFlow wraps the previous flow. The stages therefore run in the order:
        // state, use case, results step.
        val withTerminal = SwitchingFlow(11, withState, results)
        val noop = PostcardResultsCleanup(4, null)
        val buildFlow = a5.s_2(withTerminal, noop)
        // Downstream work runs on the use case's dispatcher.
        val built = a5.n_2.u(buildFlow, removeOutdatedPostcardResultsUseCase.coroutineDispatchers.dispatcher)
        val collectorNoop = b5.x_2.b
        val adapter = FlowCollectorAdapter(collectorNoop, 10)
        // Suspends until the built flow completes or the coroutine is cancelled.
        built.collect(adapter)
    }
}
