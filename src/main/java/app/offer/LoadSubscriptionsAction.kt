/*
 * Loads the paywall for the view model's current source. It picks a remote config key from the
 * source, fetches that config and records analytics context. It optionally starts the delayed
 * close-button timer and publishes an initial coloured state. Then it waits up to five seconds for
 * store products and builds one product item per configured plan the store returned, with
 * discounted price text where a discount applies. It finishes by publishing the full state and
 * logging the shown products.
 */
package app.offer

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope

import java.text.NumberFormat


import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import app.ui.layout.ThemeColors
import app.ui.screens.UiLambdas
import paywall.AnalyticsContext
import paywallmodel.PaywallColors
import paywallmodel.ProductItem

class LoadSubscriptionsAction(private val viewModel: SubscriptionViewModel) {
    suspend operator fun invoke() {
        // Deeplink sources carry their own config name. Avatars, PostOnboardingOffer and any
        // source not listed throw, so this action must only run for the mapped sources.
        val configKey = when (val src = viewModel.source) {
            is AppLaunch -> "android_app_start_subscription_config"
            is UpgradeHomepage -> "android_main_pro_button_config"
            is OnboardingFull -> "android_onboarding_subscription_config"
            is RemoveAdsWatermark -> "android_remove_ads_config"
            is UpgradeSettings -> "android_settings_upgrade_topro_config"
            is ProMotion, is ProMotionWithResult, is ProCategoryGridSubscriptionSource -> "android_pro_category_subscription_config"
            is MultiFace -> "android_multiface_subscription_config"
            is ZombieEffect -> "android_zombie_effect_subscription_config"
            is Revoice, is RevoiceWithResult -> "android_lipsync_subscription_config"
            is Placeface -> "android_fantomas_multiface_subscription_config"
            is Deeplink -> src.configName
            is AddIntro -> "android_add_intro_subscription_config"
            is NewOnboardingSubscriptionSource,
            is NewOnboardingBannerSubscriptionSource,
            is NewOnboardingPromoSubscriptionSource -> "android_new_onboarding_subscription_config"
            is PostcardsSubscriptionSource -> "android_postcards_subscription_config"
            is MivoViaPage -> "android_pro_category_subscription_config"
            is Avatars -> throw IllegalStateException(
                "avatars subscription source should not be used here"
            )
            is PostOnboardingOffer -> throw IllegalStateException(
                "Onboarding Offer subscription source should not be used here"
            )
            else -> throw IllegalStateException("no subscription config for $src")
        }

        val config = viewModel.config.fetch(configKey)
        // Banner and promo onboarding sources supply the variant from their own enum, lowercased.
        // Every other source falls back to the variant named in the config.
        val variantName = when (val src = viewModel.source) {
            is NewOnboardingBannerSubscriptionSource -> src.variant.name.lowercase()
            is NewOnboardingPromoSubscriptionSource -> src.variant.name.lowercase()
            else -> null
        } ?: config.variantName
        // Set before any state is published, so it is already in place when logProductsShown runs
        // at the end.
        viewModel.analyticsContext = AnalyticsContext(configKey, variantName)

        val countdownSeconds = config.countdownSeconds
        // The timer runs in the view model's scope, separate from this suspend call, so it keeps
        // counting while the products load below.
        if (countdownSeconds > 0) {
            viewModel.viewModelScope.launch { DelayedDismissAction(countdownSeconds, viewModel).invoke() }
        }

        val initialUi = PaywallColors(
            countdownSeconds <= 0, // !showCountdown
            ThemeColors.Green,
            Color.Transparent,
        )
        // Published before the store query begins, so this state holds for the whole wait.
        viewModel.setState(ResultMapper(initialUi, 1))

        // Waits at most 5 seconds; on timeout the kind-5 state is set and no content is shown.
        val skuDetails = withTimeoutOrNull(5000L) {
            viewModel.subscriptionManager.loadSubscriptions(config)
        }

        // Null here means either the five-second timeout expired or loadSubscriptions itself
        // returned null; both cases end the same way.
        if (skuDetails == null) {
            viewModel.setState(UiLambdas(5))
            return
        }

        // Output order follows the config's plan list. A configured plan whose productId is
        // missing from the store results is dropped.
        val ui = config.subscriptions.mapNotNull { subConfig ->
            // The store's item carries the selection (the preselected, else highlighted, else first plan).
            val item = skuDetails.find { it.productDetails.productId == subConfig.productId }
                ?: return@mapNotNull null
            val product = item.productDetails
            val price = item.price
            val period = item.period

            val discountedPrice = if (subConfig.discountPercent > 0) {
                val priceText = price.formatted
                val currency = if (subConfig.discountPercent == 0) {
                    priceText
                } else {
                    // The store price is treated as already discounted and scaled back up. For
                    // example, 4990000 micros at 50 percent gives 4.99 / 0.5 = 9.98, formatted
                    // with two decimals in the default locale.
                    val newPrice =
                        price.amountMicros / 1000000.0 / ((100 - subConfig.discountPercent) / 100.0)
                    NumberFormat.getInstance().apply {
                        maximumFractionDigits = 2
                        minimumFractionDigits = 2
                    }.format(newPrice)
                }
                // Splits on both plain and no-break spaces, because a formatted price may use
                // either between the amount and the currency. For example, "4.99 USD" becomes
                // ["4.99", "USD"].
                val splitPrice = priceText.split(' ', '\u00a0').toMutableList()
                // The first token that parses as a number is the amount; the rest is the currency
                val idx = splitPrice.indexOfFirst {
                    try {
                        it.replace(',', '.').toDouble()
                        true
                    } catch (e: NumberFormatException) {
                        false
                    }
                }
                // If no token parses, as with a single token like "$4.99", the text stays the
                // store's formatted price. Otherwise "4.99 USD" becomes "9.98 USD".
                if (idx != -1) {
                    splitPrice[idx] = currency
                }
                val newButtonText = splitPrice.joinToString(" ")
                newButtonText
            } else null


            // A config title overrides the store title. discountedPriceText is null whenever the
            // plan has no positive discount.
            ProductItem(
                sku = subConfig.productId,
                title = subConfig.title ?: item.title,
                price = price,
                period = period,
                freeTrial = item.freeTrial,
                discountPercent = subConfig.discountPercent,
                selected = item.selected,
                productDetails = product,
                discountedPriceText = discountedPrice,
            )
        }

        val full = viewModel.buildUiState(ui, config)
        viewModel.setState { full }
        viewModel.logProductsShown(ui)
    }
}
