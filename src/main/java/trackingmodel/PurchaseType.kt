package trackingmodel

/** What a purchase event reports was bought (analytics.ReviveAnalytics.logPurchase). */
enum class PurchaseType { SUBSCRIPTION }
