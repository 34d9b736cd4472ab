/*
 * Reports finished generations to analytics. For the given in-progress generations, it fetches
 * fresh statuses by id from the repository. It then sends one tracker event for each success or
 * error and leaves still-running items untracked. Both the repository and the tracker are reached
 * through the owning presenter.
 */
package revive.app.mivovia

import generation.ErrorStatus
import generation.InGenerationStatus
import generation.SuccessStatus
import analytics.AnalyticsDestination

/**
 * As a suspend function type, an instance can be handed directly to SwitchingFlow as its
 * transform.
 */
class StatusAnalyticsCollector(val owner: MivoViaPresenter) : suspend (List<InGenerationStatus>) -> Unit {
    override suspend operator fun invoke(items: List<InGenerationStatus>) {
        // Ask the repository for the current status of every generation still in progress
        val statuses = owner.mivoViaRepository.checkStatuses(items.map { it.id })
        for (status in statuses) {
            when (status) {
                is SuccessStatus -> {
                    val tracker = owner.analytics.tracker
                    // The session id is read from the tracker at send time, so each event carries
                    // the session current then.
                    tracker.track(
                        "ai_video_generation_success",
                        mapOf(
                            "session_id" to tracker.session.id,
                            "content_id" to status.contentId,
                            "content_title" to status.contentTitle
                        ),
                        AnalyticsDestination.All
                    )
                }
                is ErrorStatus -> {
                    val tracker = owner.analytics.tracker
                    // Unlike the success event, no AnalyticsDestination argument is passed here.
                    tracker.track(
                        "ai_video_generation_error",
                        mapOf(
                            "session_id" to tracker.session.id,
                            "content_id" to status.contentId,
                            "content_title" to status.contentTitle,
                            "error_type" to status.errorType.name,
                            "error_data" to status.errorData
                        )
                    )
                }
                is InGenerationStatus -> Unit
            }
        }
    }
}
