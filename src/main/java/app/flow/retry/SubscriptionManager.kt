package app.flow.retry

import android.app.Activity
import android.content.Context
import app.logging.LogSink
import billingclient.BillingClientWrapper
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import media.MediaBrowserFactory
import paywallconfig.PaywallConfig
import paywallmodel.ProductItem
import reporter.AnalyticsReporter
import state.ErrorState
import tracking.SessionRepository
import util.productId

/**
 * The user's subscription (binding 27): the store connection from [connectionFactory], the
 * subscription products a paywall offers, the purchase flow, and the user's pro status ([state]),
 * which is read from the store's owned "subs" purchases and lifetime products at creation (retried with backoff until
 * the store answers: collectSourceLambda), after each connection and each purchase.
 */
class SubscriptionManager(
    private val context: Context,
    private val connectionFactory: MediaBrowserFactory,
    private val sessionRepository: SessionRepository,
    private val dispatchers: AppDispatchers,
    private val scopeProvider: CoroutineScopeProvider,
    private val reporter: AnalyticsReporter
) {
    private val status = MutableStateFlow(SubscriptionStatus(emptyList()))

    /** The user's subscription status; free until the store reports a paid subscription. */
    val state: StateFlow<SubscriptionStatus> = status.asStateFlow()

    /** How the last read of the owned subscriptions went; a failed one waits [retryDelayMs] for its retry. */
    val stateSink = MutableStateFlow(ErrorState(true, ""))

    /** The wait before a failed read is retried: from 1 s, doubling up to 60 s, back to 1 s after a success. */
    @Volatile
    var retryDelayMs = 1000L

    /** The owned subscriptions of the last answered read (collectUpdatesLambda hands them to [onItems]). */
    val updates = MutableStateFlow<List<Purchase>>(emptyList())

    /** The source of [purchaseStateFlow]. */
    val transactionFlow: SubscriptionManager get() = this

    /** One read of the owned subscriptions: connects and asks the store; an answered read goes to [updates]. */
    val purchaseStateFlow: Flow<PurchasesResult> = flow {
        withTimeout(CONNECT_TIMEOUT_MS) { billing.connect() }
        val subs = billing.queryPurchases(ProductType.SUBS)
        // A lifetime product (revive.lifetime, the offer's revive.lifetime.offer) is owned for good, as a subscription while it runs.
        val lifetime = billing.queryPurchases(ProductType.INAPP).purchasesList.filter { it.productId.contains("revive.lifetime") }
        val result = PurchasesResult(subs.billingResult, subs.purchasesList + lifetime)
        if (result.billingResult.responseCode == BillingResponseCode.OK) updates.value = result.purchasesList
        emit(result)
    }

    private val outcome = MutableStateFlow<PurchaseOutcome?>(null)

    /** How the latest purchase attempt ended (or that it is under way); null before the first. */
    val purchaseOutcome: StateFlow<PurchaseOutcome?> = outcome.asStateFlow()

    /**
     * The product of the purchase under way, from [beginPurchaseFlow]; the paywall clears it once
     * the purchase is paid or cancelled (app.offer.ClearPendingPurchaseAction).
     */
    @Volatile
    var pendingItem: ProductItem? = null

    private val billing: BillingClientWrapper =
        connectionFactory.create(scopeProvider, dispatchers.dispatcher) {
            scopeProvider.launch { refreshSubscriptions() }
        }

    init {
        billing.purchaseUpdates
            .filterNotNull()
            .onEach { onPurchasesUpdated(it) }
            .catch { LogSink.e(it) }
            .launchIn(scopeProvider)
        // A returning subscriber is pro from the start, not only once a paywall connects.
        scopeProvider.launch(block = collectUpdatesLambda(this))
        scopeProvider.launch(block = collectSourceLambda(this))
    }

    /** [state] from the owned subscriptions [items] the store gave. */
    fun onItems(items: List<Any?>) {
        status.value = SubscriptionStatus(items.filterIsInstance<Purchase>())
    }

    /** A read succeeded: no error to report. */
    fun resetError() {
        stateSink.value = ErrorState(true, "")
    }

    /**
     * The products of [config] the store knows, in the config's order, each with its store price;
     * the preselected (else highlighted, else first) one is selected. Empty when the store can't
     * be reached or knows none of them. [productType] is "subs", or "inapp" for one-time (lifetime)
     * products.
     */
    suspend fun loadSubscriptions(config: PaywallConfig, productType: String = ProductType.SUBS): ArrayList<ProductItem> = withContext(dispatchers.io) {
        val items = ArrayList<ProductItem>()
        if (config.subscriptions.isEmpty()) return@withContext items
        try {
            withTimeout(CONNECT_TIMEOUT_MS) { billing.connect() }
            val result = withTimeout(CONNECT_TIMEOUT_MS) {
                billing.queryProductDetails(productType, config.productIds)
            }
            if (result.billingResult.responseCode != BillingResponseCode.OK) {
                LogSink.shared.tag(TAG).warn("Product query failed: ${result.billingResult.debugMessage}")
                return@withContext items
            }
            val details = result.productDetailsList.orEmpty().associateBy { it.productId }
            val available = config.subscriptions.filter { details.containsKey(it.productId) }
            val preselected = config.preselectedSubscriptionId?.takeIf { id -> available.any { it.productId == id } }
                ?: available.firstOrNull { it.isHighlighted }?.productId
                ?: available.firstOrNull()?.productId
            available.mapNotNullTo(items) { plan ->
                ProductItem.from(details.getValue(plan.productId), plan.productId == preselected, plan.discountPercent, plan.title)
            }
        } catch (e: Exception) {
            LogSink.e(e)
        }
        items
    }

    /** Marks [item] as the product being bought; its outcome goes to [purchaseOutcome]. */
    fun beginPurchaseFlow(item: ProductItem) {
        pendingItem = item
        outcome.value = PurchaseOutcome.InProgress(item.sku)
    }

    /**
     * Opens the store's purchase screen for [productDetails] (its first offer) over [activity];
     * [source] is the subscription source (app.offer.Destination) the paywall was opened from.
     * The outcome arrives later in [purchaseOutcome].
     */
    suspend fun purchase(activity: Activity, productDetails: ProductDetails, source: Any?) {
        try {
            withTimeout(CONNECT_TIMEOUT_MS) { billing.connect() }
        } catch (e: Exception) {
            LogSink.e(e)
            outcome.value = PurchaseOutcome.Failed(productDetails.productId, BillingResponseCode.SERVICE_UNAVAILABLE, e.message.orEmpty())
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
        productDetails.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        val result = billing.launchBillingFlow(activity, params)
        if (result.responseCode != BillingResponseCode.OK) {
            outcome.value = PurchaseOutcome.Failed(productDetails.productId, result.responseCode, result.debugMessage)
        }
    }

    /** Reads the owned subscriptions from the store into [state]; a failed query keeps the old state. */
    suspend fun refreshSubscriptions() {
        try {
            purchaseStateFlow.collect { result ->
                if (result.billingResult.responseCode == BillingResponseCode.OK) onItems(result.purchasesList)
            }
        } catch (e: Exception) {
            LogSink.e(e)
        }
    }

    private suspend fun onPurchasesUpdated(update: PurchasesResult) {
        val sku = pendingItem?.sku
        val code = update.billingResult.responseCode
        when {
            code == BillingResponseCode.USER_CANCELED -> outcome.value = PurchaseOutcome.Cancelled(sku)
            code != BillingResponseCode.OK -> outcome.value = PurchaseOutcome.Failed(sku, code, update.billingResult.debugMessage)
            else -> update.purchasesList.forEach { handlePurchase(it) }
        }
    }

    /** A paid purchase is acknowledged, then [state] is re-read; a pending one is only reported. */
    private suspend fun handlePurchase(purchase: Purchase) {
        val sku = purchase.products.firstOrNull()
        if (!billing.isPurchased(purchase)) {
            outcome.value = PurchaseOutcome.Pending(sku)
            return
        }
        if (!purchase.isAcknowledged) {
            val ack = billing.acknowledgePurchase(purchase)
            if (ack.responseCode != BillingResponseCode.OK) {
                LogSink.shared.tag(TAG).warn("Acknowledge failed: ${ack.debugMessage}")
            }
        }
        refreshSubscriptions()
        outcome.value = PurchaseOutcome.Purchased(sku, purchase.purchaseToken)
    }

    private companion object {
        const val TAG = "SUBSCRIPTION"
        const val CONNECT_TIMEOUT_MS = 5_000L
    }
}

/** The user's owned subscriptions as the store last reported them. */
data class SubscriptionStatus(val purchases: List<Purchase>) {
    /** Pro when one of them is paid for (not pending). */
    val isPro: Boolean get() = purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
}

/** How a purchase attempt ended. */
sealed interface PurchaseOutcome {
    val productId: String?

    data class InProgress(override val productId: String?) : PurchaseOutcome
    data class Purchased(override val productId: String?, val purchaseToken: String) : PurchaseOutcome
    data class Pending(override val productId: String?) : PurchaseOutcome
    data class Cancelled(override val productId: String?) : PurchaseOutcome
    data class Failed(override val productId: String?, val responseCode: Int, val message: String) : PurchaseOutcome
}
