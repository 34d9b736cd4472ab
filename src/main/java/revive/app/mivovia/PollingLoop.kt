/*
 * Emits Unit immediately and after each pollInterval, endlessly until cancelled.
 */
package revive.app.mivovia

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun pollingLoop(collector: FlowCollector<Unit>) {
    while (true) {
        collector.emit(Unit)
        delay(MivoViaPresenter.pollInterval)
    }
}
