/*
 * Builds the post-onboarding offer in one suspend pass. It records the analytics context, pushes
 * an initial styled state, then fetches the regular and the discounted one-time product, each
 * under its own five-second limit. If either product or either price is missing, it pushes a
 * UiLambdas reducer and stops. Otherwise it derives the discount, the savings and the
 * currency-symbol placement from the store prices, hands them to OfferStateBuilder as the next
 * state, and logs the discounted product as shown. The fetches run one after the other, so the
 * worst case waits about ten seconds.
 */
package app.offer

import androidx.compose.ui.graphics.Color
import com.android.billingclient.api.BillingClient.ProductType
import java.util.Currency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import paywall.AnalyticsContext
import paywallconfig.PaywallConfig
import paywallconfig.PaywallProduct
import paywallmodel.PaywallColors
import paywallmodel.ProductItem
import paywallmodel.ProductPeriod
import app.ui.screens.UiLambdas

/** Loads the post-onboarding offer: its regular and discounted lifetime products and the offer state built from them. */
class OfferDataLoader(private val viewModel: SubscriptionViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val productIds = viewModel.config.getProductIds()
        val screenName = "android_post_onboarding_offer_sub_screen"
        // The analytics context is set before any fetch or state push.
        viewModel.analyticsContext = AnalyticsContext(screenName, viewModel.source.name)
        val style = PaywallColors(true, Color.White, Color.Transparent)
        viewModel.setState(ResultMapper(style, 0))
        val regularProductId = productIds?.regularProductId
        val regularProduct = if (regularProductId == null) {
            null
        } else {
            // A timeout makes withTimeoutOrNull return null, and an empty result makes firstOrNull
            // return null, so both cases reach the same failure branch below.
            withTimeoutOrNull(5000L) { loadLifetime(regularProductId) }?.firstOrNull()
        }
        val discountedProductId = productIds?.discountedProductId
        val discountedProduct = if (discountedProductId == null) {
            null
        } else {
            withTimeoutOrNull(5000L) { loadLifetime(discountedProductId) }?.firstOrNull()
        }
        if (regularProduct == null || discountedProduct == null) {
            viewModel.setState(UiLambdas(3))
            return
        }
        // Only the discounted item is built with true as the second argument. A null price on
        // either side ends the load.
        val regularPricing = ProductItem.from(regularProduct.productDetails, false)?.price
        val productDetails = discountedProduct.productDetails
        val discountedPricing = ProductItem.from(productDetails, true)?.price
        if (regularPricing == null || discountedPricing == null) {
            viewModel.setState(UiLambdas(4))
            return
        }
        val formattedPrice = regularPricing.formatted
        // The regular price's store text serves as the template for every formatted price: whether
        // it holds a no-break space, and where the currency symbol sits in it.
        val hasNonBreakingSpace = formattedPrice.contains("\u00A0")
        val symbol = Currency.getInstance(regularPricing.currencyCode).symbol
        // indexOf yields -1 when the store text lacks the Currency symbol for that code, and that
        // -1 is passed on unchanged.
        val symbolPosition = formattedPrice.indexOf(symbol!!)
        val regularPrice = regularPricing.amountMicros
        val discountedPrice = discountedPricing.amountMicros
        val productId = productDetails.productId
        val products = listOf(
            ProductItem(productId, "", discountedPricing, ProductPeriod.LIFETIME, null, 0, true, productDetails)
        )
        val offerStateBuilder = OfferStateBuilder(
            style,
            products,
            1.0 - discountedPrice.toDouble() / regularPrice,
            regularPricing,
            symbol,
            symbolPosition,
            hasNonBreakingSpace,
            discountedPricing,
            regularPrice - discountedPrice
        )
        viewModel.setState(offerStateBuilder)
        // Only the discounted product is listed and logged; the regular product feeds only the
        // computed figures.
        viewModel.logProductsShown(products)
    }

    /** The store's one-time (lifetime) product [productId], in a list; empty when the store has none. */
    private suspend fun loadLifetime(productId: String): List<ProductItem> =
        viewModel.subscriptionManager.loadSubscriptions(PaywallConfig(subscriptions = listOf(PaywallProduct(productId))), ProductType.INAPP)
}
