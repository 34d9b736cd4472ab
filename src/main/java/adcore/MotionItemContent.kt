package adcore

/**
 * The two ad events that carry no data (app.ads2.InterstitialAd / RewardedAd send them from the
 * SDK's onAdLoaded and onAdHidden).
 */
object MotionItemContent {
    /** The ad has loaded; `show()` will now display it. */
    data object Ready : AdEvent

    /** The ad was closed; sent whether or not a rewarded ad was watched to the end. */
    data object Completed : AdEvent
}
