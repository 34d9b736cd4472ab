package util

import com.android.billingclient.api.Purchase

/**
 * The product a Play Billing [Purchase] is for: the first of its products (a one-time purchase has
 * exactly one).
 */
val Purchase.productId: String
    get() = products.first()
