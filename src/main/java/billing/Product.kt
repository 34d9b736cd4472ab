package billing

import com.android.billingclient.api.ProductDetails

/**
 * An in-app product as a paywall offers it: its store id, the price the store formats for the
 * user and the store's [details] a purchase is launched with.
 */
data class Product(
    val productId: String,
    val formattedPrice: String,
    val details: ProductDetails,
)
