package app.purchases

import app.billing.PurchaseManager
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import util.productId

/**
 * A pack purchase the store reports that the app has not consumed yet: its [sku], the store's
 * [purchaseId] (purchase token), whether it is still unacknowledged ([isNew]) and paid
 * ([isActive]).
 */
data class NotConsumedPurchase(
    val sku: String,
    val purchaseId: String,
    val isNew: Boolean,
    val isActive: Boolean,
)

/**
 * The pack purchases [purchaseManager] holds that were not consumed (a consumed pack purchase
 * leaves its active products); emits again on each change.
 */
class ObserveNotConsumedPurchaseUseCase(private val purchaseManager: PurchaseManager) {
    operator fun invoke(): Flow<List<NotConsumedPurchase>?> =
        purchaseManager.activeProducts.map { purchases ->
            purchases.map {
                NotConsumedPurchase(
                    sku = it.productId,
                    purchaseId = it.purchaseToken,
                    isNew = !it.isAcknowledged,
                    isActive = it.purchaseState == Purchase.PurchaseState.PURCHASED,
                )
            }
        }
}
