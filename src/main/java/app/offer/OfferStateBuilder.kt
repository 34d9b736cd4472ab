/*
 * Turns already-fetched offer pricing into the loaded offer state. Invoked as a reducer, it
 * returns a fresh LoadedOfferState holding fixed preview and background media and the discount
 * rounded to a whole percent. It also holds the regular, discounted and savings amounts, all
 * formatted with the same symbol placement and spacing.
 */
package app.offer

import offerstate.OfferState
import paywall.LoadedOfferState
import paywallmodel.PaywallColors
import paywallmodel.PaywallFlags
import paywallmodel.ProductItem
import paywallmodel.ProductPrice
import offerstate.PreviewItem
import pricing.formatPrice

/**
 * Prices and savings are in micros, and discount is a fraction of the regular price, not a
 * percentage.
 */
class OfferStateBuilder(
    val style: PaywallColors,
    val products: List<ProductItem>,
    val discount: Double,
    val regularPricing: ProductPrice,
    val currencySymbol: String?,
    val symbolPosition: Int,
    val hasNonBreakingSpace: Boolean,
    val discountedPricing: ProductPrice,
    val savings: Long
) : (OfferState) -> OfferState {

    override fun invoke(state: OfferState): OfferState {
        val options = PaywallFlags(false, false)
        val previews = listOf(
            PreviewItem("https://media.example/po-offer/1.mp4", "https://media.example/po-offer/1-static.png"),
            PreviewItem("https://media.example/po-offer/2.mp4", "https://media.example/po-offer/2-static.png"),
            PreviewItem("https://media.example/po-offer/3.mp4", "https://media.example/po-offer/3-static.png"),
            PreviewItem("https://media.example/po-offer/4.mp4", "https://media.example/po-offer/4-static.png")
        )
        // Math.round on a Double returns a Long: 0.6 gives 60, 0.3333 gives 33, and 0.125 gives 13
        // because 12.5 rounds half up.
        val discountPercentage = Math.round(discount * 100).toInt()
        // A null symbol throws NullPointerException here, before any formatting.
        val symbol = currencySymbol!!
        val regularPrice = regularPricing.amountMicros
        // All three texts share symbolPosition and the no-break-space flag, so they copy the
        // layout of the regular price's store text.
        val regularPriceText = formatPrice(symbolPosition, regularPrice, symbol, hasNonBreakingSpace)
        val discountedPriceText = formatPrice(symbolPosition, discountedPricing.amountMicros, symbol, hasNonBreakingSpace)
        val savingsText = formatPrice(symbolPosition, savings, symbol, hasNonBreakingSpace)
        // The incoming state is never read; the result depends only on the constructor values.
        return LoadedOfferState(
            style,
            options,
            products,
            "https://media.example/po-offer/background-pwl.mp4",
            "https://media.example/po-offer/background-pwl-static.png",
            previews,
            discountPercentage,
            regularPriceText,
            discountedPriceText,
            savingsText
        )
    }
}
