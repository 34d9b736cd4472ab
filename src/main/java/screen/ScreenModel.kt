package screen

import adcore.AdEvent
import adcore.ComposableFunctions
import adcore.MotionItemContent
import ads.AdType
import android.app.Activity
import app.ads.Listener
import app.ads2.InterstitialAd
import app.ads2.RewardedAd
import app.analytics.events.ReviveEvents
import app.instanceid.InstanceIdProvider
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import preferences.UserPreferences

/**
 * The main activity's full-screen ad presenter (ReviveThemeContent provides it as LocalSettings;
 * AdDisplayEffect shows its ads through it). Each [showAd] loads a
 * fresh AppLovin interstitial or rewarded ad over [activity], whose analytics go to [events]
 * (ad_shown, ad_tap, ad_remove_tap, ad_impression), shows it once loaded and returns when it is
 * closed. One ad at a time: a second call waits for the first.
 *
 * [dispatchers], [applicationScope], [instanceIdProvider] and [userPrefs] are what
 * MainActivityContent hands in; the ad flow does not read them (whether an ad is due at all,
 * premium users included, is AdDisplayTrigger's answer).
 */
class ScreenModel(
    private val activity: Activity,
    val dispatchers: AppDispatchers,
    val applicationScope: CoroutineScopeProvider,
    private val events: ReviveEvents,
    val instanceIdProvider: InstanceIdProvider,
    val userPrefs: UserPreferences,
) {
    private val showing = Mutex()

    /**
     * Loads and shows one ad of [type]; true once it has been shown and closed (a rewarded ad
     * watched to its reward), false when the ad failed to load or display. Call on the main
     * thread, where the ad SDK calls back.
     */
    suspend fun showAd(type: AdType): Boolean = showing.withLock {
        val results = Channel<AdEvent>(Channel.UNLIMITED)
        val listener = Listener { results.trySend(it) }
        val ad: ComposableFunctions = when (type) {
            AdType.INTERSTITIAL -> InterstitialAd(activity, listener, events)
            AdType.REWARDED -> RewardedAd(activity, listener, events)
        }
        ad.loadAd()
        // Ready, or a FinishAction carrying the load error.
        if (results.receive() != MotionItemContent.Ready) return false
        if (!ad.show()) return false
        // Completed when closed (a rewarded ad: once its reward was earned), or a FinishAction when
        // it could not be displayed or was closed before its reward.
        results.receive() == MotionItemContent.Completed
    }
}
