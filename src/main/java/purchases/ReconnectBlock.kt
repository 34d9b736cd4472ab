package purchases

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Run after the billing service disconnects: clears the last setup result and connects again
 * after a short pause. [completion] is the continuation slot of the launched block and stays
 * null when the block is created for launch.
 */
class ReconnectBlock(
    private val connection: BillingConnection,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        connection.setupResult.value = null
        delay(RECONNECT_DELAY_MS)
        connection.connect()
    }

    companion object {
        const val RECONNECT_DELAY_MS = 1000L
    }
}
