package app.offer

import androidx.compose.ui.graphics.Color
import billingmapping.PriceMapper
import java.util.Currency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import offermodel.OfferStyle
import offermodel.PriceItem
import offerstate.AnalyticsContext
import purchases.PeriodType
import app.ui.screens.UiLambdas

class OfferDataLoader(private val viewModel: SubscriptionViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val productIds = viewModel.config.getProductIds()
        val screenName = "android_post_onboarding_offer_sub_screen"
        viewModel.analyticsContext = AnalyticsContext(screenName, viewModel.source.value)
        val style = OfferStyle(true, Color.White, Color.Transparent)
        // A state built from the style is set before the product lookups, so the screen has it
        // while waiting.
        viewModel.setState(ResultMapper(style, 0))
        val regularProductId = productIds?.regularProductId
        val regularProduct = if (regularProductId == null) {
            null
        } else {
            // Each lookup is limited to 5000 ms, and a timeout or an empty list gives null. The
            // lookups run one after the other, so waiting can reach 10 s.
            withTimeoutOrNull(5000L, OfferProductsLoader(viewModel, listOf(regularProductId)))?.firstOrNull()
        }
        val discountedProductId = productIds?.discountedProductId
        val discountedProduct = if (discountedProductId == null) {
            null
        } else {
            withTimeoutOrNull(5000L, OfferProductsLoader(viewModel, listOf(discountedProductId)))?.firstOrNull()
        }
        // A missing product sets state 3. Missing pricing sets state 4 below.
        if (regularProduct == null || discountedProduct == null) {
            viewModel.setState(UiLambdas(3))
            return
        }
        val regularPricing = PriceMapper.toPricingDetails(regularProduct.productDetails)
        val productDetails = discountedProduct.productDetails
        val discountedPricing = PriceMapper.toPricingDetails(productDetails)
        if (regularPricing == null || discountedPricing == null) {
            viewModel.setState(UiLambdas(4))
            return
        }
        val formattedPrice = regularPricing.formattedPrice
        // Records whether the formatted price has a non-breaking space, so the rebuilt prices keep
        // the same spacing.
        val hasNonBreakingSpace = formattedPrice.contains("\u00A0")
        val symbol = Currency.getInstance(regularPricing.currencyCode).symbol
        // indexOf gives -1 when the symbol does not appear in the formatted price, and that value
        // is passed on unchanged.
        val symbolPosition = formattedPrice.indexOf(symbol!!)
        val regularPrice = regularPricing.priceAmount
        val discountedPrice = discountedPricing.priceAmount
        val productId = productDetails.productId
        val products = listOf(
            PriceItem(productId, "", "", productDetails, PeriodType.LIFETIME, discountedPricing, true, true, false, null)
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
        viewModel.trackProductsViewed(products)
    }
}
