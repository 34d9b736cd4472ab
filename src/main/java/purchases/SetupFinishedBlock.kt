package purchases

import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Run when billing setup finishes: publishes [result] on the connection. [completion] is the
 * continuation slot of the launched block and stays null when the block is created for launch.
 */
class SetupFinishedBlock(
    private val result: BillingResult,
    private val connection: BillingConnection,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        connection.setupResult.value = result
    }
}
