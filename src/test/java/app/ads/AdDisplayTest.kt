/*
 * Exercises the ad layer under Robolectric in three ways. Interstitial and rewarded ads load, show
 * and report AdEvents to a listener lambda, and their analytics are read back from
 * FirebaseAnalytics' logged events. AdDisplayTrigger picks which AdType a route wants from flags
 * and subscription state, and ScreenModel.showAd is driven until it returns. ConfigSource and the
 * subscriptions' AnalyticsReporter both read their flags from one mutable map through
 * FlagDefaults, and the tests set keys in it before building the trigger. Work posted to the main
 * looper runs only when idle() is called, so every load and show is followed by it.
 */
package app.ads

import adcore.AdEvent
import adcore.FinishAction
import adcore.MotionItemContent
import ads.AdType
import analytics.AnalyticsTracker
import android.os.Looper
import androidx.activity.ComponentActivity
import app.ads.config.ConfigLoader
import app.ads.display.AdDisplayTrigger
import app.ads2.InterstitialAd
import app.flow.retry.SubscriptionManager
import com.android.billingclient.api.PlayStoreStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import media.MediaBrowserFactory
import paywallconfig.PaywallConfig
import paywallconfig.PaywallProduct
import reporter.AnalyticsReporter
import tracking.SessionRepository
import app.ads2.RewardedAd
import app.analytics.AnalyticsModule
import app.analytics.events.ReviveEvents
import app.common.CallbackAdapter
import app.events.ExternalEventSender
import app.instanceid.InstanceIdProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.ConfigSource
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import flags.FlagDefaults
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.UserPreferences
import screen.ScreenModel
import storage.LocalStore

@RunWith(RobolectricTestRunner::class)
class AdDisplayTest {
    private val context = RuntimeEnvironment.getApplication()
    // Unconfined: the ad flow stays on the test's (main) thread, where the stand-in calls back.
    private val dispatchers = AppDispatchers(Dispatchers.Unconfined)
    private val tracker = AnalyticsTracker(AnalyticsModule(context, ExternalEventSender(dispatchers), CoroutineScopeProvider(dispatchers), dispatchers))
    /**
     * Each test instance gets its own map, since JUnit builds a new instance per test, so flag
     * keys set in one test never reach another.
     */
    private val flags = mutableMapOf<String, Any>()
    private val config = ConfigSource(Provider { setOf(object : FlagDefaults { override fun getDefaultFlags() = flags }) }, tracker)
    /**
     * The ads and purchases attach to this activity, which Robolectric has already taken through
     * its create and resume lifecycle.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * Assertions search its loggedEvents by event name and params.
     */
    private val firebase = FirebaseAnalytics.getInstance(context)
    private val store = LocalStore(context)

    /**
     * Runs after each test. Clearing the property undoes the no-fill switch. The store and remote
     * config objects are reached statically and outlive the test instance, so they are reset here.
     */
    @After
    fun clear() {
        System.clearProperty(FILL_PROPERTY)
        PlayStoreStandIn.reset()
        FirebaseRemoteConfig.getInstance().reset()
    }

    /**
     * The main looper does not run posted work on its own here; idle() runs everything queued so
     * far, which is when load and show callbacks reach the listener.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private companion object {
        /** The stand-in ad's fill switch (StandInFullscreenAd.FILL_PROPERTY). */
        const val FILL_PROPERTY = "revive.ads.fill"
    }

    @Test
    fun anInterstitialsLoadShowHideReachesTheListener() {
        val events = mutableListOf<AdEvent>()
        val ad = InterstitialAd(activity, { events += it }, ReviveEvents(tracker, 3))
        // Nothing has been loaded yet, so show() refuses and returns false.
        assertTrue(!ad.show())
        ad.loadAd(); idle()
        // Loading alone emits exactly one event, Ready.
        assertEquals(listOf<AdEvent>(MotionItemContent.Ready), events)
        assertTrue(ad.show()); idle()
        assertEquals(listOf(MotionItemContent.Ready, MotionItemContent.Completed), events)
        // any{} finds each expected event wherever it falls in the log, and !! fails the test if
        // an event carries no params.
        assertTrue(firebase.loggedEvents.any { it.name == "ad_shown" && it.params!!.getString("ad_type") == "interstitial" })
        assertTrue(firebase.loggedEvents.any { it.name == "ad_remove_tap" })
        assertTrue(firebase.loggedEvents.any { it.name == "ad_impression" && it.params!!.getString("ad_unit_name") == "YOUR_INTERSTITIAL_AD_UNIT_ID" })
        // used up: a second show needs a new load
        assertTrue(!ad.show())
    }

    @Test
    fun aLoadWithoutFillEndsWithFinishAction() {
        // With fill switched off the load fails, so the listener gets only FinishAction with the
        // no-fill reason and never Ready.
        System.setProperty(FILL_PROPERTY, "false")
        val events = mutableListOf<AdEvent>()
        val ad = RewardedAd(activity, { events += it }, ReviveEvents(tracker, 3))
        ad.loadAd(); idle()
        assertEquals(listOf<AdEvent>(FinishAction("No fill")), events)
    }

    @Test
    fun aRewardedAdClosesWithCompleted() {
        val events = mutableListOf<AdEvent>()
        // The rewarded ad follows the same sequence as the interstitial, Ready on load and then
        // Completed once it closes.
        val ad = RewardedAd(activity, { events += it }, ReviveEvents(tracker, 3))
        ad.loadAd(); idle()
        assertTrue(ad.show()); idle()
        assertEquals(listOf(MotionItemContent.Ready, MotionItemContent.Completed), events)
    }

    /**
     * Injects the ItemSource's fields one by one. The timer and adsRemoteConfig each get their own
     * ConfigLoader over the same ConfigSource, so both see the test's flags.
     */
    private fun itemSource(): ItemSource = ItemSource().apply {
        timer = CallbackAdapter(ConfigLoader(config))
        userPrefs = UserPreferences(store)
        adsRemoteConfig = ConfigLoader(config)
        appDispatchers = dispatchers
        // subscriptions is declared below, but as a property it is set when the instance is built,
        // before any test calls this.
        subscriptionManager = subscriptions
    }

    /**
     * The trigger's ItemSource uses this same manager, so a purchase made through it is what makes
     * the trigger's user pro.
     */
    private val subscriptions = SubscriptionManager(context, MediaBrowserFactory(context), SessionRepository(tracker), dispatchers,
        CoroutineScopeProvider(dispatchers), AnalyticsReporter(object : FlagDefaults { override fun getDefaultFlags() = flags }))

    /** A subscription bought with the store's purchase marked paid. */
    private suspend fun subscribe() {
        // markPaid runs before purchase so the store answers the purchase as paid. The call then
        // waits up to 10 s for state to report isPro, and withTimeout throws if that never
        // happens.
        val item = subscriptions.loadSubscriptions(PaywallConfig(subscriptions = listOf(PaywallProduct("revive.sub.weekly")))).single()
        PlayStoreStandIn.markPaid(item.sku)
        subscriptions.purchase(activity, item.productDetails, null)
        withTimeout(10_000) { subscriptions.state.first { it.isPro } }
    }

    @Test
    fun theTriggerWantsAnAdOnProcessingForFreeUsersOncePerInterval() = runBlocking {
        // With a 60-second interval, home_screen gets null and the processing route gets
        // INTERSTITIAL. After onAdShown the same route gets null, because the interval has not
        // passed yet.
        flags["android_ads_interval_seconds"] = 60L
        val trigger = AdDisplayTrigger(itemSource())
        assertNull(trigger.adFor("home_screen"))
        assertEquals(AdType.INTERSTITIAL, trigger.adFor("image_processing_screen/{arguments}"))
        trigger.onAdShown()
        assertNull(trigger.adFor("image_processing_screen/{arguments}"))
    }

    @Test
    fun theRewardFlagPicksRewardedAndPremiumUsersGetNone() = runBlocking {
        // The reward flag switches the wanted type to REWARDED. Once subscribe() makes the user
        // pro, the same route gets null.
        flags["android_ads_reward_enabled"] = true
        val trigger = AdDisplayTrigger(itemSource())
        assertEquals(AdType.REWARDED, trigger.adFor("image_processing_screen/{arguments}"))
        subscribe()
        assertNull(trigger.adFor("image_processing_screen/{arguments}"))
    }

    @Test
    fun thePresenterShowsAnAdToItsEnd() {
        // Because the scope is Unconfined, showAd starts at once on this thread and only waits
        // where it suspends.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val model = ScreenModel(activity, dispatchers, CoroutineScopeProvider(dispatchers), ReviveEvents(tracker, 3),
            InstanceIdProvider(context, CoroutineScopeProvider(dispatchers)), UserPreferences(store))
        val shown = scope.async { model.showAd(AdType.INTERSTITIAL) }
        // The looper is idled five times so each round of posted work can queue and run the next.
        // Afterwards the deferred must be complete and hold true.
        repeat(5) { idle() }
        assertTrue(shown.isCompleted)
        assertTrue(runBlocking { shown.await() })
    }
}
