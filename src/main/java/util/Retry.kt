package util

import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs [block] up to [times] times, waiting [delayMillis] after each failed attempt, and returns
 * its first result. The last attempt's exception is thrown; cancellation is never retried.
 */
suspend fun <T> retry(times: Int, delayMillis: Long, block: suspend () -> T): T {
    require(times > 0) { "times must be positive: $times" }
    repeat(times - 1) {
        try {
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            delay(delayMillis)
        }
    }
    return block()
}
