package paywallmodel

import com.android.billingclient.api.ProductDetails

/**
 * One store product as a paywall lists it: its price and billing period from the store's
 * [productDetails], whether the user selected it, and its free-trial period if the offer has one.
 */
data class ProductItem(
    val sku: String,
    val title: String,
    val price: ProductPrice,
    val period: ProductPeriod,
    /** The offer's free phase (a pricing phase priced 0), or null. */
    val freeTrial: ProductPeriod?,
    /** Discount the paywall config shows for this plan, in percent (0 = none). */
    val discountPercent: Int,
    val selected: Boolean,
    val productDetails: ProductDetails,
    /** The store's price text with the price before [discountPercent] in place of its amount (the discounted button's text), or null. */
    val discountedPriceText: String? = null,
) {
    val hasFreeTrial: Boolean get() = freeTrial != null

    /**
     * The price before [discountPercent]: price / ((100 - d) / 100), in the currency's units;
     * null without a discount.
     */
    val priceBeforeDiscount: Double?
        get() = if (discountPercent in 1..99) price.amountMicros / 1_000_000.0 / ((100 - discountPercent) / 100.0) else null

    companion object {
        /**
         * Maps store details: for a subscription, its first offer (the recurring phase gives price
         * and period, a zero-priced phase the trial); for a one-time product, its one price.
         * Null when the store gave no price.
         */
        @JvmStatic
        fun from(details: ProductDetails, selected: Boolean, discountPercent: Int = 0, title: String? = null): ProductItem? {
            val offer = details.subscriptionOfferDetails?.firstOrNull()
            if (offer != null) {
                val phases = offer.pricingPhases.pricingPhaseList
                val recurring = phases.lastOrNull { it.priceAmountMicros > 0 } ?: return null
                val trial = phases.firstOrNull { it.priceAmountMicros == 0L }
                return ProductItem(
                    sku = details.productId,
                    title = title ?: details.name,
                    price = ProductPrice(recurring.formattedPrice, recurring.priceAmountMicros, recurring.priceCurrencyCode),
                    period = ProductPeriod(recurring.billingPeriod),
                    freeTrial = trial?.let { ProductPeriod(it.billingPeriod) },
                    discountPercent = discountPercent,
                    selected = selected,
                    productDetails = details,
                )
            }
            val oneTime = details.oneTimePurchaseOfferDetails ?: return null
            return ProductItem(
                sku = details.productId,
                title = title ?: details.name,
                price = ProductPrice(oneTime.formattedPrice, oneTime.priceAmountMicros, oneTime.priceCurrencyCode),
                period = ProductPeriod.LIFETIME,
                freeTrial = null,
                discountPercent = discountPercent,
                selected = selected,
                productDetails = details,
            )
        }

        /** Whether any offer of [details] has a pricing phase priced 0 (a free trial). */
        @JvmStatic
        fun hasFreeTrial(details: ProductDetails): Boolean =
            details.subscriptionOfferDetails.orEmpty().any { offer ->
                offer.pricingPhases.pricingPhaseList.any { it.priceAmountMicros == 0L }
            }
    }
}

/** A store price: the store's formatted text, the amount in micros and the ISO currency code. */
data class ProductPrice(val formatted: String, val amountMicros: Long, val currencyCode: String)

/** A billing period as the store gives it, in ISO 8601 ("P1W", "P1M", "P1Y", "P3D"). */
data class ProductPeriod(val code: String) {
    companion object {
        /** The period of a one-time purchase. */
        @JvmField
        val LIFETIME = ProductPeriod("lifetime")
    }
}
