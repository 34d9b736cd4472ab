package app.offer

import kotlinx.coroutines.CoroutineScope
import paywallmodel.ProductItem
import reporting.paywallExperiment
import reporting.paywallName
import reporting.paywallVariant
import reporting.paywallVersion
import trackingmodel.PurchaseType

/**
 * Reports the purchase of [request] as a subscription through the
 * analytics of [viewModel].
 */
class SubscriptionEventLogger(
    val viewModel: SubscriptionViewModel,
    val request: ProductItem,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val analytics = viewModel.reviveAnalytics
        val productId = request.sku
        // Part of the product id after its last underscore, if there is one
        val index = productId.lastIndexOf('_')
        val suffix = if (index >= 0) productId.substring(index + 1) else null
        val currency = request.price.currencyCode
        analytics.logPurchase(
            productId,
            suffix,
            currency,
            viewModel.source.name,
            request.title,
            request.price.formatted,
            paywallName(viewModel),
            paywallVariant(viewModel),
            paywallVersion(viewModel),
            paywallExperiment(viewModel),
            PurchaseType.SUBSCRIPTION,
        )
    }
}
