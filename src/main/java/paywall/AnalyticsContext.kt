package paywall

/** What paywall analytics events say about the paywall shown: its variant tag and type. */
data class AnalyticsContext(
    val paywallVariantTag: String,
    val paywallType: String,
)
