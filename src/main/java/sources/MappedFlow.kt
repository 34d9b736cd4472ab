package sources

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.PurchasesResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The store's reads of the owned subscriptions ([source], kind 1: SubscriptionManager's purchase
 * state) as success flags: a read the store answers gives true; one it refuses throws, so that
 * the collection retries it.
 */
fun MappedFlow(source: Flow<PurchasesResult>, kind: Int): Flow<Boolean> = source.map { result ->
    val code = result.billingResult.responseCode
    check(code == BillingResponseCode.OK) { "Purchases query failed ($code): ${result.billingResult.debugMessage}" }
    true
}
