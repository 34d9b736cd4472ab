package adcore

/**
 * A full-screen ad the app loads, then shows once its listener has had
 * [MotionItemContent.Ready] (app.ads2.InterstitialAd, app.ads2.RewardedAd).
 */
interface ComposableFunctions {
    /** Shows the loaded ad; false, showing nothing, while no ad has loaded. */
    fun show(): Boolean

    /** Starts loading an ad; the result reaches the listener as Ready or FinishAction. */
    fun loadAd()
}
