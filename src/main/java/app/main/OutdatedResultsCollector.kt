/*
 * Builds and collects a flow that removes outdated MivoVia results as the application lifecycle
 * state changes, with errors caught and the work run on the IO dispatcher.
 */
package app.main

import app.mivovia.MivoViaFlowAction
import app.mivovia.MivoViaResultCollector
import app.mivovia.OutdatedResultsRemoval
import revive.app.mivovia.SwitchingFlow
import app.lifecycle.ApplicationLifecycle
import kotlinx.coroutines.flow.flowOn
import revive.app.MainActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged

class OutdatedResultsCollector(private val activity: MainActivity) {
    suspend fun run() {
        val useCase = activity.removeOutdatedMivoViaResultsUseCase
        // The use case's lifecycle must be an ApplicationLifecycle, or this throws
        // ClassCastException.
        val appState = (useCase.lifecycle as ApplicationLifecycle).state
        // distinctUntilChanged drops repeated lifecycle states, so the downstream removal reacts
        // only to actual state changes.
        val stateChanges = (appState.asStateFlow() as Flow<*>).distinctUntilChanged()
        val filtered = SwitchingFlow(1, stateChanges, useCase)
        val removal = SwitchingFlow(11, filtered, OutdatedResultsRemoval(useCase, null))
        // The catch stage routes upstream errors to MivoViaFlowAction instead of letting them end
        // the collecting coroutine unhandled.
        val guarded = removal.catch(MivoViaFlowAction(4, null))
        // flowOn moves the upstream stages, removal included, onto the IO dispatcher; the final
        // collector ignores every value it receives.
        guarded.flowOn(useCase.dispatchers.io).collect(MivoViaResultCollector(FlowCollector<Any?> { }, 5))
    }
}
