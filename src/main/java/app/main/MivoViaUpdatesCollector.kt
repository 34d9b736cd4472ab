/*
 * Keeps the MivoVia updates use case's uiState flow active by collecting it and discarding every
 * value.
 */
package app.main

import kotlinx.coroutines.flow.collect
import revive.app.MainActivity

class MivoViaUpdatesCollector(private val activity: MainActivity) {
    suspend fun run() {
        val useCase = activity.mivoViaProcessingUpdatesUseCase
        useCase.uiState.collect()
    }
}
