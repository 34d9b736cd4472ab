/*
 * Fills an activity's injectable fields from its generated component once the activity's context
 * is available. The Context argument is not used. Kind alone decides how the held activity is
 * treated: as a BreakdownActivity, which only gets an analytics tracker, or as a MainActivity,
 * which gets shared services, freshly built use cases and an ItemSource. Both branches read each
 * dependency from a provider on the component's component field and cast it to the field's type.
 * Both also set the activity's injected flag before any lookup, so a repeated callback leaves the
 * fields untouched.
 */
package app.main

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.media3.datasource.cache.Cache
import app.ads.ItemSource
import app.ads.config.ConfigLoader
import revive.app.mivovia.MivoViaPresenter
import app.mivovia.RemoveOutdatedMivoViaResultsUseCase
import app.mivovia.analytics.MivoViaAnalytics
import analytics.AnalyticsTracker
import app.flow.retry.SubscriptionManager
import app.common.CallbackAdapter
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import app.deeplink.DeeplinkManager
import app.instanceid.InstanceIdProvider
import app.lifecycle.ApplicationLifecycle
import network.NetworkChecker
import app.analytics.events.ReviveEvents
import app.postcards.processing.PostcardsProcessingUpdatesUseCase
import app.postcards.processing.RemoveOutdatedPostcardResultsUseCase
import preferences.UserPreferences
import config.ConfigSource
import revive.app.BreakdownActivity
import revive.app.MainActivity

// Injects the dependencies of BreakdownActivity (kind 0) or MainActivity (any other kind).
class ActivityInjector(
    @JvmField val activity: ComponentActivity,
    @JvmField val kind: Int
) : OnContextAvailableListener {

    override fun onContextAvailable(context: Context) {
        // Only 0 is matched; every other value, negative ones included, takes the MainActivity
        // branch.
        when (kind) {
            0 -> {
                // Throws ClassCastException if kind is 0 but the activity is not a
                // BreakdownActivity.
                val breakdownActivity = activity as BreakdownActivity
                if (!breakdownActivity.injected) {
                    // Setting the flag first means any later callback for the same activity skips
                    // all the lookups below.
                    breakdownActivity.injected = true
                    // The generated component must be a ViewModelKeyMap; its component field holds
                    // the providers read below.
                    val activityComponent = breakdownActivity.generatedComponent() as ViewModelKeyMap
                    breakdownActivity.analytics = activityComponent.component.analyticsTrackerProvider.get() as AnalyticsTracker
                }
            }
            else -> {
                // Throws ClassCastException when a nonzero kind is paired with anything but a
                // MainActivity.
                val mainActivity = activity as MainActivity
                if (!mainActivity.injected) {
                    mainActivity.injected = true
                    val activityComponent2 = mainActivity.generatedComponent() as ViewModelKeyMap
                    val appComponentImpl = activityComponent2.component
                    // Each shared service is read from its own provider and cast to the field's
                    // declared type; a provider value of another type throws ClassCastException
                    // here.
                    mainActivity.appDispatchers = appComponentImpl.appDispatchersProvider.get() as AppDispatchers
                    mainActivity.coroutineScopeProvider = appComponentImpl.coroutineScopeProviderProvider.get() as CoroutineScopeProvider
                    mainActivity.applicationLifecycle = appComponentImpl.applicationLifecycleProvider.get() as ApplicationLifecycle
                    mainActivity.analytics = appComponentImpl.analyticsTrackerProvider.get() as AnalyticsTracker
                    mainActivity.instanceIdProvider = appComponentImpl.instanceIdProviderProvider.get() as InstanceIdProvider
                    mainActivity.networkChecker = appComponentImpl.networkCheckerProvider.get() as NetworkChecker
                    mainActivity.exoPlayerCache = appComponentImpl.cacheProvider.get() as Cache
                    mainActivity.configSource = appComponentImpl.configSourceProvider.get() as ConfigSource
                    mainActivity.deeplinkManager = appComponentImpl.deeplinkManagerProvider.get() as DeeplinkManager
                    mainActivity.userPrefs = appComponentImpl.settingsStoreProvider.get() as UserPreferences
                    // createPostcardsRepository is called separately for each postcards use case,
                    // and createMivoViaRepository likewise for each AI video use case. The
                    // repository is not passed through one local between them.
                    mainActivity.postcardsProcessingUpdatesUseCase = PostcardsProcessingUpdatesUseCase(AppComponentImpl.userModelRepository(appComponentImpl), ReviveEvents(appComponentImpl.analyticsTrackerProvider.get() as AnalyticsTracker, 7))
                    // Both removal use cases take a lifecycle, dispatchers and preferences from
                    // separate provider calls rather than from the values already assigned to
                    // mainActivity above.
                    mainActivity.removeOutdatedPostcardResultsUseCase = RemoveOutdatedPostcardResultsUseCase(AppComponentImpl.userModelRepository(appComponentImpl), appComponentImpl.applicationLifecycleProvider.get() as ApplicationLifecycle, appComponentImpl.appDispatchersProvider.get() as AppDispatchers, appComponentImpl.settingsStoreProvider.get() as UserPreferences)
                    mainActivity.mivoViaProcessingUpdatesUseCase = MivoViaPresenter(AppComponentImpl.mivoViaRepository(appComponentImpl), MivoViaAnalytics(appComponentImpl.analyticsTrackerProvider.get() as AnalyticsTracker, 6))
                    mainActivity.removeOutdatedMivoViaResultsUseCase = RemoveOutdatedMivoViaResultsUseCase(AppComponentImpl.mivoViaRepository(appComponentImpl), appComponentImpl.applicationLifecycleProvider.get() as ApplicationLifecycle, appComponentImpl.appDispatchersProvider.get() as AppDispatchers, appComponentImpl.settingsStoreProvider.get() as UserPreferences)
                    // The timer is a CallbackAdapter around its own ConfigLoader, separate from
                    // the ConfigLoader built two lines later for adsRemoteConfig, though both read
                    // from configSourceProvider.
                    val timer = CallbackAdapter(ConfigLoader(appComponentImpl.configSourceProvider.get() as ConfigSource))
                    val userPrefs = appComponentImpl.settingsStoreProvider.get() as UserPreferences
                    val adsRemoteConfig = ConfigLoader(appComponentImpl.configSourceProvider.get() as ConfigSource)
                    val appDispatchers = appComponentImpl.appDispatchersProvider.get() as AppDispatchers
                    val subscriptionManager = appComponentImpl.subscriptionManagerProvider.get() as SubscriptionManager
                    // ItemSource is built with no arguments and filled through its fields; it is
                    // handed to mainActivity only after all five are set.
                    val itemSource = ItemSource()
                    itemSource.timer = timer
                    itemSource.userPrefs = userPrefs
                    itemSource.adsRemoteConfig = adsRemoteConfig
                    itemSource.appDispatchers = appDispatchers
                    itemSource.subscriptionManager = subscriptionManager
                    mainActivity.itemSource = itemSource
                }
            }
        }
    }
}
