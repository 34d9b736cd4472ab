package remoteconfig

import app.flow.retry.SubscriptionManager
import config.ConfigSource
import paywallconfig.PaywallConfig

/**
 * The paywall's remote settings: which paywall config to show (Remote Config's
 * "android_paywall_config" / "android_offer_paywall_config" JSON, else the in-app default below),
 * whether the long paywall is on, and the user's status (pro when [SubscriptionManager] reports a
 * paid subscription).
 */
class Config(
    private val configSource: ConfigSource,
    private val subscriptionManager: SubscriptionManager,
) {
    /** The user's status as the paywall reads it. */
    data class UserStatus(val isProUser: Boolean)

    fun paywallConfig(): PaywallConfig = read(PAYWALL_KEY)

    fun offerPaywallConfig(): PaywallConfig = read(OFFER_PAYWALL_KEY)

    fun isActiveLongPaywall(): Boolean = configSource.getBoolean(LONG_PAYWALL_KEY)

    /** Re-reads the store's subscriptions, then reports whether one is paid. */
    suspend fun userStatus(): UserStatus? {
        subscriptionManager.refreshSubscriptions()
        return UserStatus(subscriptionManager.state.value.isPro)
    }

    private fun read(key: String): PaywallConfig {
        val json = configSource.getString(key).ifBlank { DEFAULT_PAYWALL_CONFIG }
        return try {
            PaywallConfig.fromJson(json)
        } catch (e: org.json.JSONException) {
            PaywallConfig.fromJson(DEFAULT_PAYWALL_CONFIG)
        }
    }

    companion object {
        const val PAYWALL_KEY = "android_paywall_config"
        const val OFFER_PAYWALL_KEY = "android_offer_paywall_config"
        const val LONG_PAYWALL_KEY = "android_long_paywall_enabled"

        /** The paywall offered when Remote Config has none: the weekly and yearly subscriptions. */
        const val DEFAULT_PAYWALL_CONFIG = """{"variantName":"default","subscriptions":[""" +
            """{"productId":"revive.sub.weekly"},{"productId":"revive.sub.yearly","isHighlighted":true}]}"""
    }
}
