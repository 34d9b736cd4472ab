package revive.app.mivovia

import analytics.AiVideoAnalytics
import kotlin.time.Duration.Companion.minutes
import repository.AiVideoRepository

class MivoViaPresenter(
    val mivoViaRepository: AiVideoRepository,
    val analytics: AiVideoAnalytics
) {
    companion object {
        /**
         * Shared by the ticker and the retry wait, so changing it changes both.
         */
        val pollInterval = 1.minutes
    }

    // Emits right away and then once per poll interval
    val ticker = KindFlow { pollingLoop(this) }

    /**
     * The trailing lambda ignores both arguments and, after one poll interval, always returns
     * true. Status analytics run in the kind 11 stage.
     */
    val uiState = WrappedFlow(
        a5.s_2(
            SwitchingFlow(
                11,
                KindFlow(
                    SwitchingFlow(
                        0,
                        a5.n_2.A(
                            SourceFlow(
                                a5.n_2.m(
                                    KindFlow(mivoViaRepository.generations, 1)
                                ),
                                0
                            ),
                            KindTransform(null, this, 0)
                        ),
                        this
                    ),
                    0
                ),
                StatusAnalyticsCollector(this)
            )
        ) { _, _ -> retryPredicate() },
        0
    )
}
