/*
 * Runs the cleanup of outdated postcard results as the application lifecycle state changes.
 * Distinct states pass through two SwitchingFlow stages, errors are caught, upstream work runs on
 * the use case's dispatcher, and a no-op collector just drives the chain.
 */
package app.main

import app.lifecycle.ApplicationLifecycle
import collectors.FlowCollectorAdapter
import revive.app.mivovia.SwitchingFlow
import revive.app.MainActivity
import usecases.PostcardResultsCleanup
import usecases.PostcardResultsStep
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

class OutdatedPostcardCleanupLambda(
    val activity: MainActivity
) {
    suspend fun invoke() {
        val removeOutdatedPostcardResultsUseCase = activity.removeOutdatedPostcardResultsUseCase
        // If the holder is not an ApplicationLifecycle, this cast throws ClassCastException.
        val lifecycleHolder = removeOutdatedPostcardResultsUseCase.holder as ApplicationLifecycle
        val stateHolder = lifecycleHolder.stateHolder
        // distinctUntilChanged drops repeated equal states, so the same state does not start the
        // cleanup twice in a row.
        val mapState = (stateHolder.asStateFlow() as Flow<*>).distinctUntilChanged()
        val withState = SwitchingFlow(18, mapState, removeOutdatedPostcardResultsUseCase)
        val results = PostcardResultsStep(removeOutdatedPostcardResultsUseCase, null)
        val withTerminal = SwitchingFlow(11, withState, results)
        val noop = PostcardResultsCleanup(4, null)
        val buildFlow = withTerminal.catch(noop)
        // flowOn moves everything above this point onto the dispatcher, while collection stays in
        // the caller's context.
        val built = buildFlow.flowOn(removeOutdatedPostcardResultsUseCase.coroutineDispatchers.dispatcher)
        val collectorNoop = FlowCollector<Any?> { }
        val adapter = FlowCollectorAdapter(collectorNoop, 10)
        built.collect(adapter)
    }
}
