package app.offer

import billing.SubscriptionProduct
import kotlinx.coroutines.CoroutineScope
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
    val request: SubscriptionProduct,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val analytics = viewModel.analytics
        val productId = request.productId
        // Part of the product id after its last underscore, if there is one
        val index = productId.lastIndexOf('_')
        val suffix = if (index >= 0) productId.substring(index + 1) else null
        val currency = request.price.currency
        val args = viewModel.args
        // The plan name and price are read from selectedPlan when logging runs, which may differ
        // from request.
        val plan = viewModel.selectedPlan
        analytics.logPurchase(
            productId,
            suffix,
            currency,
            args.source,
            plan.name,
            plan.price,
            paywallName(args),
            paywallVariant(args),
            paywallVersion(args),
            paywallExperiment(args),
            PurchaseType.SUBSCRIPTION,
        )
    }
}
