package billing

/**
 * One product to query details for: its Play product id and type (`inapp`, `subs` or
 * `play_pass_subs`).
 */
data class ProductQuery(val productId: String, val productType: String)
