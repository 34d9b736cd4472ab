package media

import android.content.Context
import billingclient.BillingClientWrapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the store connection that SubscriptionManager uses (binding 28): a [BillingClientWrapper]
 * over the application context.
 */
class MediaBrowserFactory(private val context: Context) {

    /** The wait before reconnecting after the store service dropped the connection. */
    var reconnectDelayMillis: Long = 1000L

    /**
     * A new connection whose callbacks run in [scope] on [dispatcher]; [onConnected] runs after
     * each successful setup.
     */
    fun create(scope: CoroutineScope, dispatcher: CoroutineDispatcher, onConnected: () -> Unit): BillingClientWrapper =
        BillingClientWrapper(context, scope, dispatcher, onConnected, { reconnectDelayMillis })
}
