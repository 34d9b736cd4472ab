package paywall

import android.app.Activity
import longpaywall.PaywallQuestion
import longpaywall.PaywallReview
import offerstate.PreviewItem
import paywallmodel.PaywallColors
import paywallmodel.PaywallFlags
import paywallmodel.PaywallStyle
import paywallmodel.ProductItem
import paywallmodel.SliderItem

/** The subscription screen's state: loading, no products, or one of the paywall variants with its products. */
sealed class PaywallState {
    abstract val colors: PaywallColors

    /** The paywall's switches; all off until products are loaded. */
    open val options: PaywallFlags get() = PaywallFlags(false, false)

    fun currentStyle(): PaywallColors = colors

    /** This state with [style] as its colors (app.ui.screens.UiLambdas 6, app.offer.ResultMapper). */
    abstract fun withStyle(style: PaywallColors): PaywallState
}

data class Loading(override val colors: PaywallColors) : PaywallState() {
    override fun withStyle(style: PaywallColors) = copy(colors = style)
}

/** The store offered none of the configured products (or did not answer in time). */
data class Empty(override val colors: PaywallColors) : PaywallState() {
    override fun withStyle(style: PaywallColors) = copy(colors = style)
}

/** A paywall with its products; each variant adds its own texts. */
sealed class LoadedState : PaywallState() {
    abstract val flags: PaywallFlags
    abstract val products: List<ProductItem>
    override val options: PaywallFlags get() = flags

    abstract fun withFlags(flags: PaywallFlags): LoadedState
    abstract fun withProducts(products: List<ProductItem>): LoadedState
}

/** The long paywall: headline, features, reviews, questions and the style cards. */
data class PaywallLoaded(
    override val colors: PaywallColors,
    override val flags: PaywallFlags,
    override val products: List<ProductItem>,
    val title: String?,
    val subtitle: String?,
    val features: List<Int>,
    val reviews: List<PaywallReview>,
    val questions: List<PaywallQuestion>,
    val styles: List<PaywallStyle>,
) : LoadedState() {
    override fun withFlags(flags: PaywallFlags) = copy(flags = flags)
    override fun withProducts(products: List<ProductItem>) = copy(products = products)
    override fun withStyle(style: PaywallColors) = copy(colors = style)
}

data class DefaultPaywall(
    override val colors: PaywallColors,
    override val flags: PaywallFlags,
    override val products: List<ProductItem>,
    val title: String?,
    val subtitle: String?,
    val features: List<Int>,
) : LoadedState() {
    override fun withFlags(flags: PaywallFlags) = copy(flags = flags)
    override fun withProducts(products: List<ProductItem>) = copy(products = products)
    override fun withStyle(style: PaywallColors) = copy(colors = style)
}

/** The remove-ads counter paywall over a result; [percent] shows the counter as a percentage. */
data class CounterPaywall(
    override val colors: PaywallColors,
    override val flags: PaywallFlags,
    override val products: List<ProductItem>,
    val counter: Int,
    val title: String?,
    val subtitle: String?,
    val preview: String?,
    val progress: Float,
    val firstLine: String?,
    val secondLine: String?,
    val counterLabel: String?,
    val percent: Boolean,
) : LoadedState() {
    override fun withFlags(flags: PaywallFlags) = copy(flags = flags)
    override fun withProducts(products: List<ProductItem>) = copy(products = products)
    override fun withStyle(style: PaywallColors) = copy(colors = style)
}

data class BannerPaywall(
    override val colors: PaywallColors,
    override val flags: PaywallFlags,
    override val products: List<ProductItem>,
    val title: String?,
) : LoadedState() {
    override fun withFlags(flags: PaywallFlags) = copy(flags = flags)
    override fun withProducts(products: List<ProductItem>) = copy(products = products)
    override fun withStyle(style: PaywallColors) = copy(colors = style)
}

/** The promo paywall: a [discount] in percent and the onboarding [progress]. */
data class PromoPaywall(
    override val colors: PaywallColors,
    override val flags: PaywallFlags,
    override val products: List<ProductItem>,
    val title: String?,
    val discount: Int,
    val progress: Float,
) : LoadedState() {
    override fun withFlags(flags: PaywallFlags) = copy(flags = flags)
    override fun withProducts(products: List<ProductItem>) = copy(products = products)
    override fun withStyle(style: PaywallColors) = copy(colors = style)
}

data class SliderPaywall(
    override val colors: PaywallColors,
    override val flags: PaywallFlags,
    override val products: List<ProductItem>,
    val slides: List<SliderItem>,
) : LoadedState() {
    override fun withFlags(flags: PaywallFlags) = copy(flags = flags)
    override fun withProducts(products: List<ProductItem>) = copy(products = products)
    override fun withStyle(style: PaywallColors) = copy(colors = style)
}

data class DuolingoPaywall(
    override val colors: PaywallColors,
    override val flags: PaywallFlags,
    override val products: List<ProductItem>,
    val subtitle: String?,
    val description: String?,
) : LoadedState() {
    override fun withFlags(flags: PaywallFlags) = copy(flags = flags)
    override fun withProducts(products: List<ProductItem>) = copy(products = products)
    override fun withStyle(style: PaywallColors) = copy(colors = style)
}

/**
 * The post-onboarding offer (app.offer.OfferStateBuilder): the discounted lifetime product, the
 * background video and previews, the [discountPercentage] off the regular lifetime price and the
 * prices and savings as texts.
 */
data class LoadedOfferState(
    override val colors: PaywallColors,
    override val flags: PaywallFlags,
    override val products: List<ProductItem>,
    val backgroundVideoUrl: String,
    val backgroundImageUrl: String,
    val previews: List<PreviewItem>,
    val discountPercentage: Int,
    val regularPriceText: String,
    val discountedPriceText: String,
    val savingsText: String,
) : LoadedState() {
    override fun withFlags(flags: PaywallFlags) = copy(flags = flags)
    override fun withProducts(products: List<ProductItem>) = copy(products = products)
    override fun withStyle(style: PaywallColors) = copy(colors = style)
}

/** This state as a paywall with products, or null while loading or empty. */
fun PaywallState.asLoaded(): LoadedState? = this as? LoadedState

/** What the subscription screen asks its view model to do. */
sealed interface PaywallAction {
    /** Close the paywall (back or close): reports the close and returns the result. */
    object LoadAction : PaywallAction

    /** Show or hide the feature list. */
    object ProductsAction : PaywallAction

    /** Select [item] and buy it at once. */
    data class SelectAction(val activity: Activity, val item: ProductItem) : PaywallAction

    /** Buy the selected product. */
    data class PurchaseAction(val activity: Activity) : PaywallAction

    /** The purchase failed with [throwable]: report it and leave. */
    data class PurchaseErrorAction(val throwable: Throwable) : PaywallAction
}
