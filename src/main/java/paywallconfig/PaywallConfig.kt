package paywallconfig

import org.json.JSONObject

/**
 * One paywall's remote configuration ("android_<x>_subscription_config"): the variant and texts the
 * paywall shows and the store products it offers, in display order.
 */
data class PaywallConfig(
    /** Name of the variant, reported as the paywall's variant tag. */
    val variantName: String = "",
    /** Paywall kind: "slider_paywall", "duolingo_paywall", "percent_counter", "result_screen_counter" or a default. */
    val type: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val counterLabel: String? = null,
    val description: String? = null,
    /** Seconds before the close button shows (0 or less: at once). */
    val countdownSeconds: Long = 0,
    val subscriptions: List<PaywallProduct> = emptyList(),
    /** The product selected when the paywall opens; else the highlighted one, else the first. */
    val preselectedSubscriptionId: String? = null,
) {
    /** The product ids to ask the store for. */
    val productIds: List<String> get() = subscriptions.map { it.productId }

    companion object {
        /**
         * Reads the JSON form Remote Config holds; a missing field keeps its default. Throws
         * [org.json.JSONException] on text that is not a JSON object.
         */
        @JvmStatic
        fun fromJson(json: String): PaywallConfig {
            val root = JSONObject(json)
            val plans = root.optJSONArray("subscriptions")
            val products = (0 until (plans?.length() ?: 0)).map { i ->
                val plan = plans!!.getJSONObject(i)
                PaywallProduct(
                    productId = plan.getString("productId"),
                    title = plan.optString("title").ifEmpty { null },
                    subtitle = plan.optString("subtitle").ifEmpty { null },
                    discountPercent = plan.optInt("discountPercent", 0),
                    isHighlighted = plan.optBoolean("isHighlighted", false),
                )
            }
            fun text(key: String) = if (root.isNull(key)) null else root.optString(key).ifEmpty { null }
            return PaywallConfig(
                variantName = root.optString("variantName"),
                type = text("type"),
                title = text("title"),
                subtitle = text("subtitle"),
                counterLabel = text("counterLabel"),
                description = text("description"),
                countdownSeconds = root.optLong("countdownSeconds", 0),
                subscriptions = products,
                preselectedSubscriptionId = text("preselectedSubscriptionId"),
            )
        }
    }
}

/** One product a paywall offers, as its config names it. */
data class PaywallProduct(
    val productId: String,
    val title: String? = null,
    val subtitle: String? = null,
    val discountPercent: Int = 0,
    val isHighlighted: Boolean = false,
)
