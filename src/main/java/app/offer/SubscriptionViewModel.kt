/*
 * Drives the subscription paywall screen: it chooses a paywall layout from the screen's source and
 * the remote paywall config, turns user actions into purchase calls and analytics events, and
 * emits navigation effects. Screen state lives in the base view model's stateHolder; it starts as
 * Loading and is replaced through update, while one-off effects go out through send. On
 * construction it listens for purchase outcomes from SubscriptionManager and starts either the
 * offer loader or the subscription loader, depending on the source. startPurchase logs each
 * purchase start before launching the store calls, and closing the screen goes through
 * handlePurchaseResult. buildUiState maps a product list and config to a state; it reads only the
 * current colors from state and does not store its result.
 */
package app.offer

import analytics.BillingAnalytics
import analytics.ReviveAnalytics
import android.app.Activity
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.navigation.destinations.SubscriptionDestination
import app.flow.retry.SubscriptionManager
import app.flow.retry.PurchaseOutcome
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import crash.CrashReporter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import longpaywall.LongPaywallContent
import q7.BaseViewModel
import paywall.AnalyticsContext
import paywall.BannerPaywall
import paywall.CounterPaywall
import paywall.DefaultPaywall
import paywall.DuolingoPaywall
import paywall.Empty
import paywall.LoadedState
import paywall.Loading
import paywall.PaywallAction
import paywall.PaywallLoaded
import paywall.PaywallState
import paywall.PromoPaywall
import paywall.SliderPaywall
import paywall.asLoaded
import paywallconfig.PaywallConfig
import paywallmodel.PaywallColors
import paywallmodel.PaywallFlags
import paywallmodel.PaywallStyle
import paywallmodel.ProductItem
import paywallmodel.SliderItem
import products.ProductMapper
import remoteconfig.Config
import revive.app.feature.subscription.presentation.SubscriptionResult
import selection.selectedProduct
import app.ui.layout.ThemeColors
import tracking.paywallFlow
import tracking.paywallPlacement
import tracking.paywallScreen
import tracking.paywallStep
import revive.app.R

/**
 * The savedStateHandle is read once, only to parse the navigation arguments. The initial Loading
 * state carries the colors that buildUiState later reuses for most layouts.
 */
class SubscriptionViewModel(
    val subscriptionManager: SubscriptionManager,
    private val billingAnalytics: BillingAnalytics,
    val reviveAnalytics: ReviveAnalytics,
    val config: Config,
    private val mapper: ProductMapper,
    savedStateHandle: SavedStateHandle,
) :
    BaseViewModel<PaywallState, PaywallAction, Any>(
        Loading(PaywallColors(true, ThemeColors.Green, Color.Transparent))
    ) {
    /**
     * The parsed arguments hold the source and an optional payload; the payload's title can
     * override the config title, and the payload is returned in the close result.
     */
    val screenState = SubscriptionDestination.argsFrom(savedStateHandle)
    /**
     * Chooses the loader in init, the layout in buildUiState and the close navigation, and its
     * name is sent with every analytics event.
     */
    val source = screenState.source

    /** The paywall's name and variant for analytics, set by the load (LoadSubscriptionsAction). */
    lateinit var analyticsContext: AnalyticsContext

    /**
     * analyticsContext is assigned before the outcome collector and the loaders start, because
     * both can read it.
     */
    init {
        // Starts with empty tag and type so that analytics calls made before the load never touch
        // an uninitialized lateinit.
        analyticsContext = AnalyticsContext("", "")
        // A paid purchase is logged and its subscribed result sent (TrialStartedTracker); a purchase
        // the store ends unpaid is reported on the screen, and the user stays free.
        subscriptionManager.purchaseOutcome.drop(1).filterNotNull().onEach { outcome ->
            TrialStartedTracker(this@SubscriptionViewModel)(outcome)
            // The first emission is dropped and nulls are filtered out, so only later, non-null
            // outcomes reach these handlers. Each outcome runs the tracker and then the
            // pending-purchase cleanup, in that order.
            ClearPendingPurchaseAction(this@SubscriptionViewModel)(outcome)
            // Only these three outcomes produce the on-screen effect; any other outcome gets no
            // effect from this block.
            if (outcome is PurchaseOutcome.Cancelled || outcome is PurchaseOutcome.Failed || outcome is PurchaseOutcome.Pending) {
                send { SubscriptionEffect.PurchaseNotCompleted(outcome.productId) }
            }
        }.launchIn(viewModelScope)
        // The offer source loads the post-onboarding offer (OfferDataLoader) and every other source
        // its own paywall config (LoadSubscriptionsAction).
        if (source is SubscriptionSourceKinds.OnboardingOfferSubscriptionSource) {
            // OfferDataLoader is passed as the coroutine body itself, so it must be a suspend
            // function on CoroutineScope.
            viewModelScope.launch(block = OfferDataLoader(this@SubscriptionViewModel))
        } else {
            // For all other sources, the loader is built and invoked inside a new coroutine.
            viewModelScope.launch { LoadSubscriptionsAction(this@SubscriptionViewModel)() }
        }
    }

    /**
     * ProductsAction, SelectAction and PurchaseAction do nothing unless the current state is a
     * LoadedState. LoadAction and PurchaseErrorAction run whatever the state is.
     */
    override suspend fun handleEvent(action: PaywallAction) {
        when (action) {
            is PaywallAction.LoadAction -> {
                handlePurchaseResult()
            }

            is PaywallAction.ProductsAction -> {
                (stateHolder.value as? LoadedState)?.let { state ->
                    val flags = state.flags
                    // Flips featureVisible and keeps the other flags; for example, false becomes
                    // true, and a second action turns it back to false.
                    update { state.withFlags(flags.copy(featureVisible = !flags.featureVisible)) }
                }
            }

            is PaywallAction.SelectAction -> {
                (stateHolder.value as? LoadedState)?.let { state ->
                    val products = state.products.map { it.copy(selected = it.sku == action.item.sku) }
                    // Every product whose sku equals the tapped item's sku is marked selected, and
                    // all others are cleared. For example, skus a, b, c with b tapped give false,
                    // true, false. The state update is issued before the purchase starts.
                    update { state.withProducts(products) }
                    startPurchase(action.activity, action.item)
                }
            }

            is PaywallAction.PurchaseAction -> {
                (stateHolder.value as? LoadedState)
                    ?.let { state ->
                        val selectedItem = state.selectedProduct()
                        // With nothing selected, no purchase starts; only a billing error with a
                        // fixed code and message is logged, and the user gets no effect.
                        if (selectedItem == null) {
                            reviveAnalytics.tracker.events.log(
                                "error_billing",
                                mapOf(
                                    "session_id" to reviveAnalytics.session.id,
                                    "billing_error_code" to -2402,
                                    "billing_error_message" to "Could not buy selected subscription",
                                ),
                            )
                        } else {
                            startPurchase(action.activity, selectedItem)
                        }
                    }
            }

            is PaywallAction.PurchaseErrorAction -> {
                // The throwable is recorded with the crash reporter and analytics, and the screen
                // then navigates back with no result.
                CrashReporter
                    .getInstance()
                    .recordException(action.throwable)
                reviveAnalytics.purchaseError(null, action.throwable)
                send { navigateBack() }
            }
        }
    }

    /**
     * Logs the start with the current analyticsContext, so a purchase made before the load
     * finishes reports empty tag and type.
     */
    private fun startPurchase(activity: Activity, item: ProductItem) {
        reviveAnalytics.purchaseStarted(
            item.sku,
            item.price.formatted,
            item.period.code,
            source.name,
            analyticsContext.paywallVariantTag,
            analyticsContext.paywallType,
        )
        // beginPurchaseFlow and purchase run as separate coroutines, so the store purchase does
        // not wait for beginPurchaseFlow to finish.
        viewModelScope.launch {
            subscriptionManager.beginPurchaseFlow(item)
        }
        viewModelScope.launch {
            subscriptionManager.purchase(activity, item.productDetails, source)
        }
    }

    /** The selected product was paid for: its purchase event is logged (SubscriptionEventLogger). */
    fun onPurchaseCompleted() {
        // Returns without logging when the state is not loaded or no product is selected.
        val product = stateHolder.value.asLoaded()?.selectedProduct() ?: return
        viewModelScope.launch(block = SubscriptionEventLogger(this, product))
    }

    /**
     * Reached from LoadAction (the paywall is closed). It always logs the close and then sends
     * exactly one navigation event.
     */
    private suspend fun handlePurchaseResult() {
        // A missing user status counts as not pro.
        val proUser: Boolean = config.userStatus()?.isProUser == true
        // These four sources are treated as onboarding; a pro user from one of them continues
        // onboarding instead of going back.
        val onboardingSource = source is SubscriptionSourceKinds.NewOnboardingPromoSubscriptionSource ||
            source is SubscriptionSourceKinds.NewOnboardingBannerSubscriptionSource ||
            source is SubscriptionSourceKinds.RemoveAdsSubscriptionSource ||
            source is SubscriptionSourceKinds.OnboardingSubscriptionSource
        // An unloaded state yields empty lists, so the close event is still logged.
        val products = stateHolder.value.asLoaded()?.products.orEmpty()
        reviveAnalytics.paywallClosed(
            products.map { it.sku },
            products.map { it.price.formatted },
            products.map { it.period.code },
            source.name,
            analyticsContext.paywallVariantTag,
            analyticsContext.paywallType,
            source.paywallPlacement(),
            source.paywallScreen(),
            source.paywallStep(),
            source.paywallFlow(),
        )
        // Adds the onboarding close event for onboarding sources, after the general close event.
        logScreenShown()
        // For example, a pro user from RemoveAds continues onboarding. A pro user from any other
        // source, or a free user from any source, goes back with a result holding proUser, the
        // source name and the payload.
        if (proUser && onboardingSource) {
            send { continueOnboarding() }
        } else {
            val payload = screenState.payload
            val result = SubscriptionResult(
                proUser,
                source.name,
                payload,
            )
            send { navigateBack(result) }
        }
    }

    /**
     * RemoveAds and the new promo and banner sources report true. OnboardingSubscriptionSource
     * reports its own styleVersion(), and every other source logs nothing.
     */
    private fun logScreenShown() {
        when (source) {
            is SubscriptionSourceKinds.NewOnboardingPromoSubscriptionSource -> {
                reviveAnalytics.onboardingPaywallClosed(true)
            }

            is SubscriptionSourceKinds.RemoveAdsSubscriptionSource -> {
                reviveAnalytics.onboardingPaywallClosed(true)
            }

            is SubscriptionSourceKinds.NewOnboardingBannerSubscriptionSource -> {
                reviveAnalytics.onboardingPaywallClosed(true)
            }

            is SubscriptionSourceKinds.OnboardingSubscriptionSource -> {
                reviveAnalytics.onboardingPaywallClosed(source.styleVersion())
            }

            else -> Unit
        }
    }

    /**
     * Sends the same argument set, in the same order, as the close event in handlePurchaseResult,
     * with the per-product lists index-aligned.
     */
    fun logProductsShown(products: List<ProductItem>) {
        reviveAnalytics.paywallShown(
            products.map { it.sku },
            products.map { it.price.formatted },
            products.map { it.period.code },
            source.name,
            analyticsContext.paywallVariantTag,
            analyticsContext.paywallType,
            source.paywallPlacement(),
            source.paywallScreen(),
            source.paywallStep(),
            source.paywallFlow(),
        )
    }

    /**
     * Every branch uses PaywallFlags(false, false) except the banner style, and Empty is returned
     * before any source is checked.
     */
    suspend fun buildUiState(
        items: List<ProductItem>,
        paywallConfig: PaywallConfig,
    ): PaywallState {
        val colors = stateHolder.value.colors
        // An empty product list gives the Empty state with the current colors, whatever the
        // source.
        if (items.isEmpty()) return Empty(colors)
        // Copied into a local val so that the is-checks below smart-cast it to each source's type.
        val source = this.source
        if (source is SubscriptionSourceKinds.RemoveAdsSubscriptionSource ||
            source is SubscriptionSourceKinds.OnboardingSubscriptionSource ||
            source is SubscriptionSourceKinds.NewOnboardingBannerSubscriptionSource ||
            source is SubscriptionSourceKinds.NewOnboardingPromoSubscriptionSource
        ) {
            // The long paywall applies only to these four sources and only when the config turns
            // it on; otherwise they fall through to their own layouts below.
            val longPaywall = config.isActiveLongPaywall()
            if (longPaywall) {
                // The banner and promo sources use their own headline, which is passed on as it
                // is, without a fallback. The others take the payload title, then the config
                // title.
                val firstHeadline = when (source) {
                    is SubscriptionSourceKinds.NewOnboardingBannerSubscriptionSource -> {
                        source.firstHeadline
                    }

                    is SubscriptionSourceKinds.NewOnboardingPromoSubscriptionSource -> {
                        source.firstHeadline
                    }

                    else -> {
                        screenState.payload?.title ?: paywallConfig.title
                    }
                }
                // The long layout also carries the fixed reviews and questions and the shared
                // paywallStyles list.
                return PaywallLoaded(
                    colors,
                    PaywallFlags(false, false),
                    items,
                    firstHeadline,
                    paywallConfig.subtitle,
                    mapper.extendedFeatures(),
                    LongPaywallContent.reviews,
                    LongPaywallContent.questions,
                    paywallStyles,
                )
            }
        }
        return when (source) {
            is SubscriptionSourceKinds.RemoveAdsSubscriptionSource -> {
                val type = paywallConfig.type
                // The type "result_screen_counter" gives the default layout with extended
                // features. Any other type gives the counter layout, which shows a percentage only
                // when the type is "percent_counter".
                if (type == "result_screen_counter") {
                    DefaultPaywall(
                        colors,
                        PaywallFlags(false, false),
                        items,
                        screenState.payload?.title ?: paywallConfig.title,
                        paywallConfig.subtitle,
                        mapper.extendedFeatures(),
                    )
                } else {
                    // The config subtitle is split on newlines, and only its first two lines are
                    // used. For example, "A\nB\nC" gives A and B, and "A" gives A and null.
                    val subtitleLines = paywallConfig.subtitle?.split("\n")
                    CounterPaywall(
                        colors,
                        PaywallFlags(false, false),
                        items,
                        source.counter,
                        source.title,
                        source.subtitle,
                        source.preview,
                        source.progress,
                        subtitleLines?.getOrNull(0),
                        subtitleLines?.getOrNull(1),
                        paywallConfig.counterLabel,
                        type == "percent_counter",
                    )
                }
            }

            is SubscriptionSourceKinds.NewOnboardingBannerSubscriptionSource -> {
                // Style ordinal 0 shows the banner layout and 1 the default layout with default
                // features; any other ordinal throws.
                when (source.style.ordinal) {
                    // The banner layout replaces the last two colors with white and black at 10%
                    // alpha, and it is the only layout whose first flag is true.
                    0 -> BannerPaywall(
                        PaywallColors(colors.isDark, Color.White, Color.Black.copy(alpha = 0.1f)),
                        PaywallFlags(true, false),
                        items,
                        source.firstHeadline ?: paywallConfig.title,
                    )

                    1 -> DefaultPaywall(
                        colors,
                        PaywallFlags(false, false),
                        items,
                        source.firstHeadline ?: paywallConfig.title,
                        paywallConfig.subtitle,
                        mapper.defaultFeatures(),
                    )

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            is SubscriptionSourceKinds.NewOnboardingPromoSubscriptionSource -> {
                // As with the banner source, ordinal 0 gives the promo layout, 1 the default
                // layout, and anything else throws.
                when (source.style.ordinal) {
                    0 -> PromoPaywall(
                        PaywallColors(colors.isDark, Color.White, Color.Transparent),
                        PaywallFlags(false, false),
                        items,
                        source.firstHeadline ?: paywallConfig.title,
                        source.discount,
                        source.progress,
                    )

                    1 -> DefaultPaywall(
                        colors,
                        PaywallFlags(false, false),
                        items,
                        source.firstHeadline ?: paywallConfig.title,
                        paywallConfig.subtitle,
                        mapper.defaultFeatures(),
                    )

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                // The layout for every other source is chosen by the config type string; unknown
                // types fall back to the default layout.
                if (paywallConfig.type == "slider_paywall") {
                    val sliderColors = PaywallColors(colors.isDark, Color.White, Color.Black.copy(alpha = 0.1f))
                    val flags = PaywallFlags(false, false)
                    // The five slides are fixed here; only their order depends on the source.
                    val firstSlide = SliderItem(
                        2131820586, R.drawable.paywall_slide_1, R.string.paywall_slide_1_title, R.string.paywall_slide_1_text,
                        Color(4293935871), Color(4292214622),
                    )
                    val secondSlide = SliderItem(
                        2131820589, R.drawable.paywall_slide_2, R.string.paywall_slide_2_title, R.string.paywall_slide_2_text,
                        Color(4294924014), Color(4278629631),
                    )
                    val thirdSlide = SliderItem(
                        2131820587, R.drawable.paywall_slide_3, R.string.paywall_slide_3_title, R.string.paywall_slide_3_text,
                        Color(4292331317), Color(4294921667),
                    )
                    val fourthSlide = SliderItem(
                        2131820588, R.drawable.paywall_slide_4, R.string.paywall_slide_4_title, R.string.paywall_slide_4_text,
                        Color(4294928712), Color(4284987135),
                    )
                    val fifthSlide = SliderItem(
                        2131820585, R.drawable.paywall_slide_5, R.string.paywall_slide_5_title, R.string.paywall_slide_5_text,
                        Color(4278714352), Color(4286775126),
                    )
                    val slides = listOf(firstSlide, secondSlide, thirdSlide, fourthSlide, fifthSlide)
                    // Both third-slide sources and both fourth-slide sources map to the same
                    // slide, and any unlisted source starts on the first slide.
                    val startSlide = when (source) {
                        is SubscriptionSourceKinds.SecondSlideSubscriptionSource -> secondSlide
                        is SubscriptionSourceKinds.ThirdSlideSubscriptionSource,
                        is SubscriptionSourceKinds.ThirdSlideAltSubscriptionSource -> thirdSlide
                        is SubscriptionSourceKinds.FifthSlideSubscriptionSource -> fifthSlide
                        is SubscriptionSourceKinds.FourthSlideSubscriptionSource,
                        is SubscriptionSourceKinds.FourthSlideAltSubscriptionSource -> fourthSlide
                        else -> firstSlide
                    }
                    // Rotate the slides so that the one matching the source comes first
                    val startIndex = slides.indexOf(startSlide)
                    // The modulo wraps around the list. For example, starting on the fourth slide
                    // (index 3) gives the order 3, 4, 0, 1, 2.
                    val orderedSlides = ArrayList<SliderItem>()
                    for (offset in 0 until slides.size) {
                        orderedSlides.add(slides[(startIndex + offset) % slides.size])
                    }
                    SliderPaywall(sliderColors, flags, items, orderedSlides)
                } else if (paywallConfig.type == "duolingo_paywall") {
                    // The Duolingo layout takes the subtitle and description from config and has
                    // no title.
                    DuolingoPaywall(
                        PaywallColors(colors.isDark, Color.White, Color.Transparent),
                        PaywallFlags(false, false),
                        items,
                        paywallConfig.subtitle,
                        paywallConfig.description,
                    )
                } else {
                    // The payload title overrides the config title, as in the RemoveAds default
                    // branch.
                    DefaultPaywall(
                        colors,
                        PaywallFlags(false, false),
                        items,
                        screenState.payload?.title ?: paywallConfig.title,
                        paywallConfig.subtitle,
                        mapper.defaultFeatures(),
                    )
                }
            }
        }
    }

    companion object {
        @JvmField
        val paywallStyles = listOf(
            PaywallStyle(2131886745, 2131231204, 2131820560, 2131231546),
            PaywallStyle(2131886746, 2131231205, 2131820561, 2131231547),
            PaywallStyle(2131886749, 2131231208, 2131820562, 2131231550),
            PaywallStyle(2131886748, 2131231207, 2131820563, 2131231549),
            PaywallStyle(2131886747, 2131231206, 2131820564, 2131231548),
        )
    }
}
