package app.ads

import adcore.AdEvent

/**
 * Receives what a full-screen ad (app.ads2.InterstitialAd, app.ads2.RewardedAd) reports, on the
 * thread the ad SDK calls back on (the main thread).
 */
fun interface Listener {
    fun onAdEvent(event: AdEvent)
}
