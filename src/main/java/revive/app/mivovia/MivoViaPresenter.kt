/*
 * Exposes a ticker that emits at once and then every pollInterval, and a uiState flow built from
 * the repository's generations stream. Repeated equal values are dropped, and transformLatest
 * abandons work for a value once a newer one arrives. The result passes through two SwitchingFlow
 * stages, and the outer stage is given a StatusAnalyticsCollector.
 */
package revive.app.mivovia

import app.mivovia.analytics.MivoViaAnalytics as AiVideoAnalytics
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.transformLatest
import app.mivovia.MivoViaRepository as AiVideoRepository

class MivoViaPresenter(
    val mivoViaRepository: AiVideoRepository,
    val analytics: AiVideoAnalytics
) {
    companion object {
        /**
         * One minute, used both as the ticker's gap and as the wait before each retry of uiState.
         */
        val pollInterval = 1.minutes
    }

    // Emits right away and then once per poll interval
    val ticker = KindFlow { pollingLoop(this) }

    /**
     * Any upstream failure restarts the whole chain after one poll interval, with no retry limit,
     * because retryPredicate always returns true.
     */
    val uiState = WrappedFlow(
        SwitchingFlow(
                11,
                KindFlow(
                    SwitchingFlow(
                        0,
                        SourceFlow(
                            KindFlow(mivoViaRepository.generations, 1).distinctUntilChanged(),
                            0
                        ).transformLatest(
                            KindTransform(null, this, 0)
                        ),
                        this
                    ),
                    0
                ),
                StatusAnalyticsCollector(this)
            ).retryWhen { _, _ -> retryPredicate() },
        0
    )
}
