/*
 * Implements a suspend function type that, once a minute, writes a freshly computed
 * remaining-minutes value into a Compose state and stops after that state holds zero.
 */
package app.generation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.minutes

/** Refreshes the remaining time once a minute until it reaches zero. */
class CountdownUpdater(
    private val attempt: Int,
    private val deadlineMillis: Long,
    private val remainingState: MutableState<Long>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The zero check runs before the first delay, so a state already at zero returns at once,
        // and the first refresh comes only after a full minute.
        while (remainingState.value != 0L) {
            delay(1.minutes)
            remainingState.value =
                CountdownCalculator.remainingMinutes(attempt, deadlineMillis)
        }
    }
}
