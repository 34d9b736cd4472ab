package usecases

import app.logging.LogSink
import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler (the `catch` action) of the outdated-postcards flow. Kind 4 logs the failure and
 * ends the flow quietly, so a failed clean-up does not crash the activity; any other kind logs it
 * and then emits [fallback] downstream, when there is one.
 */
class PostcardResultsCleanup(
    private val kind: Int,
    private val fallback: Any?,
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        LogSink.logger.tag("PostcardsCleanup").log(error)
        if (kind != 4 && fallback != null) {
            collector.emit(fallback)
        }
    }
}
