/*
 * Checks that AdDisplayEffect logs one "ad_shown" Firebase event for each arrival at an
 * image_processing_screen route. The test wires an ItemSource with config, preferences,
 * dispatchers and a subscription manager, plus a ScreenModel. It then hosts a minimal NavHost with
 * home and processing routes on a plain ComponentActivity. The result is the difference in
 * ad_shown counts across a home, processing, home, processing run.
 */
package app.ads

import analytics.AnalyticsTracker
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.ads.config.ConfigLoader
import app.ads.display.AdDisplayEffect
import app.ads.display.AdDisplayTrigger
import app.flow.retry.SubscriptionManager
import flags.FlagDefaults
import media.MediaBrowserFactory
import reporter.AnalyticsReporter
import tracking.SessionRepository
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
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.UserPreferences
import screen.ScreenModel
import storage.LocalStore

@RunWith(RobolectricTestRunner::class)
class AdDisplayEffectTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The unconfined dispatcher runs coroutines at once on the calling thread, so their work
     * finishes inside the compose idle waits.
     */
    private val dispatchers = AppDispatchers(Dispatchers.Unconfined)
    private val tracker = AnalyticsTracker(AnalyticsModule(context, ExternalEventSender(dispatchers), CoroutineScopeProvider(dispatchers), dispatchers))
    private val config = ConfigSource(Provider { emptySet<Any>() }, tracker)
    private val store = LocalStore(context)
    private val firebase = FirebaseAnalytics.getInstance(context)

    @After
    fun clear() {
        // Remote config is reset after each test, so values from one test cannot carry into the
        // next.
        FirebaseRemoteConfig.getInstance().reset()
    }

    private fun adsShown() = firebase.loggedEvents.count { it.name == "ad_shown" }

    /** Home, then the processing screen, then back home and on to processing again. */
    private fun navigateThroughProcessing(): Int {
        // ItemSource is filled through property assignment; two separate ConfigLoader instances
        // read the same config.
        val source = ItemSource().apply {
            timer = CallbackAdapter(ConfigLoader(config))
            userPrefs = UserPreferences(store)
            adsRemoteConfig = ConfigLoader(config)
            appDispatchers = dispatchers
            subscriptionManager = SubscriptionManager(context, MediaBrowserFactory(context), SessionRepository(tracker), dispatchers,
                CoroutineScopeProvider(dispatchers), AnalyticsReporter(object : FlagDefaults { override fun getDefaultFlags() = emptyMap<String, Any>() }))
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val presenter = ScreenModel(activity, dispatchers, CoroutineScopeProvider(dispatchers), ReviveEvents(tracker, 3),
            InstanceIdProvider(context, CoroutineScopeProvider(dispatchers)), UserPreferences(store))
        lateinit var nav: NavHostController
        // A baseline is taken before composing, because Firebase's logged events can still hold
        // ad_shown events from earlier tests.
        val before = adsShown()
        activity.setContent {
            nav = rememberNavController()
            // Both destinations have empty content: the effect reacts to route changes, not to
            // what is drawn.
            NavHost(nav, startDestination = "home_screen") {
                composable("home_screen") {}
                // The {arguments} placeholder lets both "a" and "b" match, so each navigation is a
                // separate arrival.
                composable("image_processing_screen/{arguments}") {}
            }
            AdDisplayEffect(AdDisplayTrigger(source), nav, presenter)
        }
        // Each step waits for idle, so the effect sees every back-stack change on its own.
        compose.waitForIdle()
        compose.runOnIdle { nav.navigate("image_processing_screen/a") }
        compose.waitForIdle()
        // Popping back to home and navigating again checks that a second arrival counts as well,
        // not only the first.
        compose.runOnIdle { nav.popBackStack() }
        compose.waitForIdle()
        compose.runOnIdle { nav.navigate("image_processing_screen/b") }
        compose.waitForIdle()
        return adsShown() - before
    }

    @Test
    fun eachArrivalAtProcessingShowsAnAd() {
        // Two arrivals at processing should produce exactly two ad_shown events.
        assertEquals(2, navigateThroughProcessing())
    }
}
