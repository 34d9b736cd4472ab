/*
 * Keeps a live view of purchases made through the billing client and reports the outcome of
 * purchases whose product id is listed in trackedTokens. The init pipeline takes each update from
 * the client and passes it to handlePurchases when its response is OK, or to refreshPurchases
 * otherwise. refreshPurchases queries in-app purchases again and filters them before handing them
 * to handlePurchases. handlePurchases either merges purchases into activeProducts or verifies,
 * acknowledges and consumes the tracked one, then emits Purchased or Failed on purchaseEvents.
 * fetchCachedProduct fills productDetailsCache on demand after connecting the client.
 */
package app.billing

import android.content.Context
import billingclient.BillingClientWrapper
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withTimeout
import app.logging.LogSink
import util.productId
import util.retry

/**
 * Hub de gestion des produits de Diffusion
 */
class PurchaseManager(val context: Context, val coroutineScope: CoroutineScopeProvider, coroutineDispatcherProvider: AppDispatchers) {
    /**
     * The client receives a lambda that reads this field on each call, so changing it after
     * construction still reaches the client.
     */
    var delayMillis = 1000L

    val dispatcher = coroutineDispatcherProvider.dispatcher

    /**
     * Entries are written only after a successful query, so a failed lookup leaves no entry and
     * the next call tries again.
     */
    val productDetailsCache = mutableMapOf<String, CachedProductDetails>()
    /**
     * Holds product ids, matched against Purchase.productId in handlePurchases; an id is removed
     * only after its purchase is consumed.
     */
    val trackedTokens = mutableSetOf<String>()

    val billingClient = BillingClientWrapper(context, coroutineScope, dispatcher, { }, { delayMillis })

    /* Pattern(^flow) observant les achats actifs et se mettant à jour en continue */
    val purchaseEvents = MutableSharedFlow<PurchaseEvent>()
    /**
     * Every update replaces the whole set with a modified copy, so collectors observe a new value
     * rather than an in-place change.
     */
    val activeProducts = MutableStateFlow<Set<Purchase>>(emptySet())

    init {
        // Any exception raised downstream, such as the one refreshPurchases throws on a failed
        // query, is absorbed by the empty catch, which then completes this collection.
        billingClient.purchaseUpdates
            .filterNotNull()
            .flatMapLatest { result ->
                if (result.billingResult.responseCode == BillingResponseCode.OK) {
                    flowOf(result.purchasesList)
                } else {
                    // A null marks a non-OK result, so onEach falls back to a full purchase query
                    // instead of trusting the update's list.
                    flowOf(null)
                }
            }
            .onEach { purchases ->
                if (purchases != null) {
                    handlePurchases(purchases)
                } else {
                    refreshPurchases()
                }
            }
            .catch { }
            .flowOn(dispatcher)
            .launchIn(coroutineScope)
    }

    /**
     * Interroge les achats in-app de Diffusion déjà effectués et les traite.
     */
    private suspend fun refreshPurchases() {
        val result = billingClient.queryPurchases("inapp")
        if (result.billingResult.responseCode != BillingResponseCode.OK) {
            throw IllegalStateException("Couldn't query purchases")
        }
        val purchases = result.purchasesList.filter {
            // Keeps only completed purchases whose product id contains this substring; pending
            // ones are dropped.
            it.productId.contains("revive.inapp.diffusion") && it.purchaseState == Purchase.PurchaseState.PURCHASED
        }
        handlePurchases(purchases)
    }

    private suspend fun queryProductDetails(productID: String): ProductDetails {
        val result = billingClient.queryProductDetails("inapp", listOf(productID))
        if (result.billingResult.responseCode != BillingResponseCode.OK) {
            throw IllegalStateException("Product $productID could not be queried")
        }
        val productDetails = result.productDetailsList!!
        if (productDetails.isEmpty()) {
            throw IllegalStateException("Product $productID could not be queried, empty result")
        }
        // A single id was requested, so only the first entry is used.
        return productDetails.first()
    }

    /**
     * Consomme un achat et le retire des produits actifs.
     * Renvoie true si la consommation a réussi.
     */
    suspend fun consumePurchase(purchaseToken: String): Boolean {
        val isConsumed = billingClient.consumePurchase(purchaseToken).billingResult.responseCode == BillingResponseCode.OK
        // The purchase is removed from the active set whether or not consumption succeeded; only
        // the return value reflects the result.
        val products = activeProducts.value.toMutableSet()
        products.removeIf { it.purchaseToken == purchaseToken }
        activeProducts.value = products
        return isConsumed
    }

    /**
     * Récupère les détails d'un produit depuis le cache, ou les interroge s'ils n'y sont pas.
     * Renvoie null si non trouvé.
     */
    suspend fun fetchCachedProduct(productID: String): CachedProductDetails? {
        if (productDetailsCache[productID] == null) {
            try {
                // If connecting takes longer than 5000 ms, a timeout exception is thrown; it is
                // logged below and the method returns null.
                withTimeout(5_000) {
                    billingClient.connect()
                }
                val details = retry(3, 1000L) { queryProductDetails(productID) }
                productDetailsCache[productID] = CachedProductDetails(details)
            } catch (e: Exception) {
                LogSink.e(e)
            }
        }
        return productDetailsCache[productID]
    }

    /**
     * Gère le traitement des `Purchases`
     */
    suspend fun handlePurchases(purchases: List<Purchase>) {
        // Only the first purchase with a tracked id is processed; with no match, the whole list is
        // merged into activeProducts.
        val trackedPurchase = purchases.firstOrNull { trackedTokens.contains(it.productId) }
        if (trackedPurchase == null) {
            val products = activeProducts.value.toMutableSet()
            products.addAll(purchases)
            activeProducts.value = products
            return
        }

        if (!billingClient.isPurchased(trackedPurchase)) {
            purchaseEvents.emit(PurchaseEvent.Failed)
            return
        }

        // Acknowledgement is requested only when needed, and a non-OK response stops processing
        // before consumption.
        if (!trackedPurchase.isAcknowledged) {
            val result = billingClient.acknowledgePurchase(trackedPurchase)
            if (result.responseCode != BillingResponseCode.OK) {
                purchaseEvents.emit(PurchaseEvent.Failed)
                return
            }
        }

        val token = trackedPurchase.purchaseToken
        val consumeOnSucess = billingClient.consumePurchase(token).billingResult

        if (consumeOnSucess.responseCode == BillingResponseCode.OK) {
            // Untracking the id sends later purchases of the same product to the activeProducts
            // branch.
            trackedTokens.remove(trackedPurchase.productId)
            purchaseEvents.emit(PurchaseEvent.Purchased(trackedPurchase.purchaseToken, trackedPurchase.productId))
            return
        }

        purchaseEvents.emit(PurchaseEvent.Failed)
    }
}
