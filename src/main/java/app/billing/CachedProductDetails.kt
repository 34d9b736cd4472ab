package app.billing

import com.android.billingclient.api.ProductDetails

/**
 * Store details of one in-app product, as [PurchaseManager] keeps them per product id once a
 * query succeeded.
 */
class CachedProductDetails(val productDetails: ProductDetails)
