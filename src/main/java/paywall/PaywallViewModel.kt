package paywall

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.billing.PurchaseEvent
import app.billing.PurchaseManager
import app.gallery.ui.AvatarFlow
import app.savedstate.serializers.PayloadArgType
import app.analytics.events.ReviveEvents
import app.purchases.ObserveNotConsumedPurchaseUseCase
import obmetia.recents.RecentUserModelsProvider
import billing.Product
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import app.obmetia.prefs.PrefsStore
import downloads.DownloadManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import q7.BaseViewModel
import revive.app.feature.paywall.presentation.model.PaywallResult

/** The pack paywall's state: the product on sale once the store priced it (null: the store offers none). */
data class PackPaywallState(
    val product: Product? = null,
    val isLoading: Boolean = true,
    val isPurchasing: Boolean = false,
    /** The last purchase attempt ended without payment. */
    val notCompleted: Boolean = false,
)

/** What the pack paywall's screen asks of its view model. */
sealed interface PaywallEvent {
    /** Back or close: leave without a purchase. */
    object Close : PaywallEvent
}

/** Buy [product] through the store's purchase screen over [activity]. */
data class PurchaseRequested(val activity: Activity, val product: Product) : PaywallEvent

/** The paywall's one effect: leave with [result] for the screen that opened it. */
data class PaywallClose(val result: PaywallResult)

/**
 * The paywall of a consumable product (PaywallDestination, opened by the avatars flow for a paid
 * pack): it shows the store's price of the pack product and buys it through [purchaseManager].
 * A purchase the store reports paid is acknowledged and consumed by [purchaseManager] and its
 * token goes back to the opener in a [PaywallResult] with the opener's payload; a purchase not
 * paid is reported on the screen, and closing returns a result without a token.
 *
 * [billingEvents] is [PurchaseManager.purchaseEvents] (the outcomes of tracked purchases).
 * The other bindings SwitchProvider passes (not-consumed purchases, recent photo sets, selfie
 * repository) are not read by this paywall: the opener starts the generation with the token.
 */
class PaywallViewModel(
    private val downloadManager: DownloadManager,
    private val purchaseManager: PurchaseManager,
    private val notConsumedBillingEvents: ObserveNotConsumedPurchaseUseCase,
    private val billingEvents: Flow<PurchaseEvent>,
    private val recentUserModelsProvider: RecentUserModelsProvider,
    private val prefsStore: PrefsStore,
    savedStateHandle: SavedStateHandle,
    private val analyticsEvents: ReviveEvents,
    private val selfieRepository: download.DownloadRepository,
) : BaseViewModel<PackPaywallState, PaywallEvent, PaywallClose>(PackPaywallState()) {

    private val payload = PayloadArgType.get(savedStateHandle, "payload")

    init {
        viewModelScope.launch {
            val cached = purchaseManager.fetchCachedProduct(PRODUCT_ID)
            val price = cached?.productDetails?.oneTimePurchaseOfferDetails?.formattedPrice
            val product = if (cached != null && price != null) Product(PRODUCT_ID, price, cached.productDetails) else null
            setState { copy(product = product, isLoading = false) }
            analyticsEvents.log("paywall_shown", mapOf("product_id" to PRODUCT_ID, "available" to (product != null)))
        }
    }

    override suspend fun handleEvent(event: PaywallEvent) {
        when (event) {
            PaywallEvent.Close -> close("")
            is PurchaseRequested -> if (!uiState.value.isPurchasing) purchase(event.activity, event.product)
        }
    }

    private fun close(purchaseToken: String) {
        sendEffect { PaywallClose(PaywallResult(PRODUCT_ID, purchaseToken, payload)) }
    }

    /**
     * Launches the store's purchase of [product] and waits for its outcome: the tracked purchase's
     * event from [billingEvents], or a store update that is not OK (cancelled, unpaid, error).
     */
    private suspend fun purchase(activity: Activity, product: Product) {
        setState { copy(isPurchasing = true, notCompleted = false) }
        analyticsEvents.log("purchase_started", mapOf("product_id" to product.productId))
        val updates = purchaseManager.billingClient.purchaseUpdates
        val before = updates.value
        // Only a tracked product's purchase is acknowledged, consumed and reported as an event.
        purchaseManager.trackedTokens.add(product.productId)
        val token: String? = coroutineScope {
            val outcome = async(start = CoroutineStart.UNDISPATCHED) {
                merge(
                    billingEvents.map { (it as? PurchaseEvent.Purchased)?.takeIf { p -> p.productId == product.productId }?.purchaseToken },
                    updates.filter { it != null && it !== before && it.billingResult.responseCode != BillingResponseCode.OK }.map { null },
                ).first()
            }
            val launched = runCatching {
                purchaseManager.billingClient.connect()
                val params = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product.details).build())
                    )
                    .build()
                purchaseManager.billingClient.launchBillingFlow(activity, params).responseCode == BillingResponseCode.OK
            }.getOrDefault(false)
            if (launched) outcome.await() else null.also { outcome.cancel() }
        }
        if (token == null) {
            analyticsEvents.log("purchase_error", mapOf("product_id" to product.productId))
            setState { copy(isPurchasing = false, notCompleted = true) }
        } else {
            setState { copy(isPurchasing = false) }
            close(token)
        }
    }

    companion object {
        /** The consumable this paywall sells: one avatar pack generation. */
        const val PRODUCT_ID = AvatarFlow.PACK_SKU
    }
}
