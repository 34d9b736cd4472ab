package billingclient

import android.content.Context
import app.logging.LogSink
import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The app's Google Play Billing client: one [BillingClient] (pending one-time purchases enabled)
 * whose connection, queries and purchase updates are offered as suspend functions and a flow.
 *
 * [connect] starts the connection to the Play Store service when it is not ready and waits for its
 * setup; callers waiting at the same time share one setup. When the service disconnects, the
 * connection is started again after [reconnectDelayMillis] (read at each disconnect). The
 * connection callbacks hand their follow-up work to [scope] on [dispatcher], so they return at once.
 */
class BillingClientWrapper(
    context: Context,
    val scope: CoroutineScope,
    val dispatcher: CoroutineDispatcher,
    /** Called (on [dispatcher]) each time a setup of the connection succeeds. */
    private val onConnected: () -> Unit,
    /** The wait in milliseconds before reconnecting after the service disconnected. */
    private val reconnectDelayMillis: () -> Long
) : PurchasesUpdatedListener, BillingClientStateListener {

    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    private val updates = MutableStateFlow<PurchasesResult?>(null)

    /**
     * The latest purchase update the store reported (a purchase made, pending or cancelled), with
     * its result code; null until the first one. A missing purchase list is reported as empty.
     */
    val purchaseUpdates: StateFlow<PurchasesResult?> = updates.asStateFlow()

    private val lock = Any()

    /** The setup every waiting [connect] call is served by; null when nobody waits. */
    private var pendingSetup: CompletableDeferred<BillingResult>? = null

    /** true from [BillingClient.startConnection] until its setup finishes or the service drops. */
    private var connecting = false

    /**
     * Returns once the client is connected. Throws [IllegalStateException] when the setup
     * finishes with an error (e.g. the Play Store is missing or billing is unavailable).
     */
    suspend fun connect() {
        if (billingClient.isReady) return
        val result = startConnection().await()
        if (result.responseCode != BillingResponseCode.OK) {
            throw IllegalStateException("Billing setup failed (${result.responseCode}): ${result.debugMessage}")
        }
    }

    private fun startConnection(): CompletableDeferred<BillingResult> = synchronized(lock) {
        val setup = pendingSetup ?: CompletableDeferred<BillingResult>().also { pendingSetup = it }
        if (!connecting) {
            connecting = true
            billingClient.startConnection(this)
        }
        setup
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val setup = synchronized(lock) {
            connecting = false
            pendingSetup.also { pendingSetup = null }
        }
        setup?.complete(billingResult)
        if (billingResult.responseCode == BillingResponseCode.OK) {
            scope.launch(dispatcher) { onConnected() }
        }
    }

    override fun onBillingServiceDisconnected() {
        synchronized(lock) { connecting = false }
        // Callers still waiting on a setup are served by the reconnection's.
        scope.launch(dispatcher) {
            delay(reconnectDelayMillis())
            if (!billingClient.isReady) {
                LogSink.shared.tag(TAG).log("Billing service disconnected, reconnecting")
                startConnection()
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        updates.value = PurchasesResult(billingResult, purchases.orEmpty())
    }

    /** The user's owned purchases of [productType] ([BillingClient.ProductType]: "inapp" or "subs"). */
    suspend fun queryPurchases(productType: String): PurchasesResult =
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(productType).build()
        )

    /** The store details of [productIds], all of [productType]. */
    suspend fun queryProductDetails(productType: String, productIds: List<String>): ProductDetailsResult {
        val products = productIds.map { id ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(id)
                .setProductType(productType)
                .build()
        }
        return billingClient.queryProductDetails(
            QueryProductDetailsParams.newBuilder().setProductList(products).build()
        )
    }

    /** Consumes the purchase of [purchaseToken], so its product can be bought again. */
    suspend fun consumePurchase(purchaseToken: String): ConsumeResult =
        billingClient.consumePurchase(
            ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        )

    /** Acknowledges [purchase]; the store refunds purchases left unacknowledged for three days. */
    suspend fun acknowledgePurchase(purchase: Purchase): BillingResult =
        billingClient.acknowledgePurchase(
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        )

    /**
     * Opens the store's purchase screen for [params] over [activity]. The result says whether it
     * opened; the purchase's outcome (paid, pending or cancelled) arrives in [purchaseUpdates].
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult =
        billingClient.launchBillingFlow(activity, params)

    /** Whether [purchase] is paid for (not pending). */
    fun isPurchased(purchase: Purchase): Boolean =
        purchase.purchaseState == Purchase.PurchaseState.PURCHASED

    private companion object {
        const val TAG = "BILLING"
    }
}
