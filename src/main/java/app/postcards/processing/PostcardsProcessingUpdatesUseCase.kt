package app.postcards.processing

import analytics.AnalyticsDestination
import app.analytics.events.ReviveEvents
import app.logging.LogSink
import app.postcards.PostcardStatusUpdate
import app.postcards.PostcardsRepository
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.transformLatest

/**
 * Keeps the user's postcard requests up to date while MainActivity is started (it collects
 * [updates] under repeatOnLifecycle). While any request is processing, it asks the backend about
 * them right away and then once per [pollInterval]; each answer is stored by the repository and
 * finished or failed requests are reported to analytics through [analytics].
 */
class PostcardsProcessingUpdatesUseCase(
    val postcardsRepository: PostcardsRepository,
    val analytics: ReviveEvents,
) {
    /**
     * The outcome of each check. Nothing is emitted while no request is processing. A new set of
     * processing requests restarts the polling; a failed check is logged and retried after one
     * poll interval, so the flow only ends when its collector is cancelled.
     */
    val updates: Flow<List<PostcardStatusUpdate>> =
        postcardsRepository.observeProcessingIds()
            .distinctUntilChanged()
            .transformLatest { postcardIds ->
                if (postcardIds.isNotEmpty()) {
                    while (true) {
                        emit(postcardIds)
                        delay(pollInterval)
                    }
                }
            }
            .map { postcardIds ->
                postcardsRepository.checkStatuses(postcardIds).also { report(it) }
            }
            .retryWhen { cause, _ ->
                LogSink.logger.tag(TAG).log(cause)
                delay(pollInterval)
                true
            }

    private fun report(updates: List<PostcardStatusUpdate>) {
        val tracker = analytics.analytics
        for (update in updates) {
            when (update) {
                is PostcardStatusUpdate.Completed -> tracker.logEvent(
                    "postcards_generation_success",
                    mapOf(
                        "session_id" to tracker.session.id,
                        "content_id" to update.styleId,
                        "content_title" to update.styleTitle
                    ),
                    AnalyticsDestination.All
                )
                is PostcardStatusUpdate.Failed -> tracker.track(
                    "postcards_generation_error",
                    mapOf(
                        "session_id" to tracker.session.id,
                        "content_id" to update.styleId,
                        "content_title" to update.styleTitle,
                        "error_type" to update.reason,
                        "error_data" to update.message
                    )
                )
                is PostcardStatusUpdate.InProgress -> Unit
            }
        }
    }

    companion object {
        private const val TAG = "PostcardsUpdates"

        /** Time between two checks of the same processing requests, and the wait before a retry. */
        val pollInterval = 1.minutes
    }
}
