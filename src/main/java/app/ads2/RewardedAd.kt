/*
 * Wraps an AppLovin MAX rewarded ad with the same load, show and callback flow as the
 * interstitial, and adds a reward check. onUserRewarded sets a flag that onAdHidden reads, so the
 * close event tells the listener whether the reward was earned. Only these two callbacks share the
 * flag, and it lasts for one showing.
 */
package app.ads2

import android.app.Activity
import app.analytics.events.ReviveEvents as AnalyticsEvents
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import app.logging.LogSink
import adcore.ComposableFunctions
import adcore.FinishAction
import adcore.MotionItemContent
import ads.AdType

class RewardedAd(
    activity: Activity,
    val listener: app.ads.Listener,
    val analytics: AnalyticsEvents,
) : ComposableFunctions, MaxRewardedAdListener {
    val ad: MaxRewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", activity)
    /**
     * Set by onUserRewarded and cleared in onAdHidden. It starts false, so a close that had no
     * reward callback reports FinishAction.
     */
    private var rewarded = false
    init {
        ad.setListener(this)
        ad.setRevenueListener { ad -> analytics.sendAdImpression(ad) }
    }
    override fun show(): Boolean {
        // Returns false without showing anything or notifying the listener when no ad is loaded.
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
    // region ad callbacks
    override fun onAdClicked(ad: MaxAd) {
        LogSink.logger.info()
        analytics.sendAdTap(AdType.REWARDED)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        LogSink.logger.warn()
        listener.onAdEvent(FinishAction(error.message))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        LogSink.logger.info()
        analytics.sendAdShown(AdType.REWARDED)
    }

    /**
     * Completed is sent when the ad closes only if onUserRewarded fired; an early close reports
     * FinishAction instead, so the listener can tell a full view from an early close.
     */
    override fun onAdHidden(ad: MaxAd) {
        LogSink.logger.info()
        analytics.sendAdRemoveTap(AdType.REWARDED)
        // The flag is read and reset before the listener is told, so the next showing starts from
        // false even if the listener loads and shows again right away.
        val earned = rewarded
        rewarded = false
        if (earned) {
            listener.onAdEvent(MotionItemContent.Completed)
        } else {
            listener.onAdEvent(FinishAction("Rewarded ad closed before reward"))
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        LogSink.logger.warn()
        listener.onAdEvent(FinishAction(error.message))
    }

    override fun onAdLoaded(ad: MaxAd) {
        LogSink.logger.info()
        listener.onAdEvent(MotionItemContent.Ready)
    }
    // endregion
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        LogSink.logger.info()
        // This only records the reward; the listener hears of it later, when the ad closes.
        rewarded = true
    }
}
