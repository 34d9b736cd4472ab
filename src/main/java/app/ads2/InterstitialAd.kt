/*
 * Wraps an AppLovin MAX interstitial and turns its callbacks into listener events and analytics
 * calls. Building it registers this object as the ad's listener and revenue listener. A caller
 * then calls loadAd, waits for Ready and calls show. A load or display failure reaches the
 * listener as FinishAction carrying the MAX error message, and closing the ad reaches it as
 * Completed.
 */
package app.ads2

import app.diagnostics.Logger2
import android.app.Activity
import app.analytics.events.ReviveEvents as AnalyticsEvents
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import app.logging.LogSink
import adcore.ComposableFunctions
import adcore.FinishAction
import adcore.MotionItemContent
import ads.AdType

class InterstitialAd(
    activity: Activity,
    val listener: app.ads.Listener,
    val analytics: AnalyticsEvents,
) : ComposableFunctions, MaxAdListener {
    /**
     * Created once per instance, so the same MAX ad object serves every load and show of this
     * wrapper.
     */
    val ad = MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", activity)
    init {
        ad.setListener(this)
        // Revenue callbacks hand the MaxAd itself to analytics as an impression.
        ad.setRevenueListener { ad -> analytics.sendAdImpression(ad) }
    }
    override fun show(): Boolean {
        // When nothing is loaded, nothing is shown and no listener event fires; the caller gets
        // false and must call loadAd first.
        return if (ad.isReady) {
            LogSink.logger.debug()
            ad.showAd()
            true
        } else {
            LogSink.logger.debug()
            false
        }
    }
    override fun loadAd() {
        LogSink.logger.debug()
        ad.loadAd()
    }
    // region callbacks
    override fun onAdClicked(ad: MaxAd) {
        LogSink.logger.info()
        analytics.sendAdTap(AdType.INTERSTITIAL)
    }
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        LogSink.logger.warn()
        Logger2.log()
        listener.onAdEvent(FinishAction(error.message))
    }
    override fun onAdDisplayed(ad: MaxAd) {
        LogSink.logger.info()
        analytics.sendAdShown(AdType.INTERSTITIAL)
    }
    override fun onAdHidden(ad: MaxAd) {
        LogSink.logger.info()
        Logger2.log()
        analytics.sendAdRemoveTap(AdType.INTERSTITIAL)
        listener.onAdEvent(MotionItemContent.Completed)
    }
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        LogSink.logger.warn()
        Logger2.log()
        listener.onAdEvent(FinishAction(error.message))
    }
    override fun onAdLoaded(ad: MaxAd) {
        LogSink.logger.info()
        Logger2.log()
        listener.onAdEvent(MotionItemContent.Ready)
    }
}
