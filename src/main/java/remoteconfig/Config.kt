package remoteconfig

import app.flow.retry.SubscriptionManager
import config.ConfigSource
import paywallconfig.PaywallConfig

/**
 * The paywall's remote settings: each subscription source's paywall config (the Remote Config key
 * app.offer.LoadSubscriptionsAction names for it, read by [fetch]; else the in-app default
 * below), the post-onboarding offer's products ("android_offer_paywall_config"), whether the long
 * paywall is on, and the user's status (pro when [SubscriptionManager] reports a paid
 * subscription).
 */
class Config(
    private val configSource: ConfigSource,
    private val subscriptionManager: SubscriptionManager,
) {
    /** The post-onboarding offer's two lifetime products. */
    data class OfferProductIds(val regularProductId: String?, val discountedProductId: String?)

    /** The user's status as the paywall reads it. */
    data class UserStatus(val isProUser: Boolean)

    /** The post-onboarding offer's regular and discounted lifetime products (Remote Config's [OFFER_PAYWALL_KEY] JSON, else the in-app default). */
    fun getProductIds(): OfferProductIds? {
        val json = configSource.getString(OFFER_PAYWALL_KEY).ifBlank { DEFAULT_OFFER_PRODUCTS }
        return try {
            val root = org.json.JSONObject(json)
            OfferProductIds(root.optString("regularProductId").ifEmpty { null }, root.optString("discountedProductId").ifEmpty { null })
        } catch (e: org.json.JSONException) {
            null
        }
    }

    /** The paywall experiment the user is in, or null. */
    fun paywallExperiment(): String? = configSource.getString(PAYWALL_EXPERIMENT_KEY).ifBlank { null }

    fun isActiveLongPaywall(): Boolean = configSource.getBoolean(LONG_PAYWALL_KEY)

    /** Re-reads the store's subscriptions, then reports whether one is paid. */
    suspend fun userStatus(): UserStatus? {
        subscriptionManager.refreshSubscriptions()
        return UserStatus(subscriptionManager.state.value.isPro)
    }

    /** The paywall config JSON under Remote Config's [key]; the in-app default when unset or unreadable. */
    fun fetch(key: String): PaywallConfig {
        val json = configSource.getString(key).ifBlank { DEFAULT_PAYWALL_CONFIG }
        return try {
            PaywallConfig.fromJson(json)
        } catch (e: org.json.JSONException) {
            PaywallConfig.fromJson(DEFAULT_PAYWALL_CONFIG)
        }
    }

    companion object {
        const val OFFER_PAYWALL_KEY = "android_offer_paywall_config"
        const val PAYWALL_EXPERIMENT_KEY = "experiment_paywall"
        const val LONG_PAYWALL_KEY = "android_long_paywall_enabled"

        /** The post-onboarding offer's products when Remote Config has none. */
        const val DEFAULT_OFFER_PRODUCTS = """{"regularProductId":"revive.lifetime","discountedProductId":"revive.lifetime.offer"}"""

        /** The paywall offered when Remote Config has none: the weekly and yearly subscriptions. */
        const val DEFAULT_PAYWALL_CONFIG = """{"variantName":"default","subscriptions":[""" +
            """{"productId":"revive.sub.weekly"},{"productId":"revive.sub.yearly","isHighlighted":true}]}"""
    }
}
