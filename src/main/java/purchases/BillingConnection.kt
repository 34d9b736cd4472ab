package purchases

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.CoroutineContext

/**
 * Keeps the billing client connected. Callbacks hand their work to [scope] on [context];
 * [setupResult] holds the result of the latest setup, null while none has finished.
 */
class BillingConnection(
    @JvmField val client: BillingClient,
    @JvmField val scope: CoroutineScope,
    @JvmField val context: CoroutineContext,
) {
    /** Told about setup and disconnects; set before [connect] is called. */
    @JvmField
    var listener: BillingClientStateListener? = null

    @JvmField
    val setupResult = MutableStateFlow<BillingResult?>(null)

    fun connect() {
        client.startConnection(listener ?: error("BillingConnection.listener is not set"))
    }
}
