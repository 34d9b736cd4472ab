/*
 * Builds one object of an app-wide dependency graph, picked by an integer index. ProviderFactory
 * holds a reference to AppComponentImpl, and get() switches on providerIndex to run one
 * construction branch. Each branch pulls its dependencies from other providers on that component,
 * calls get() on them and casts the result from Any. So asking for one object can pull in the
 * others it needs, one after another. Apart from the database branch, which stores its instance in
 * ReviveDatabase.instance, this class keeps no state of its own between calls; the only state it
 * shares with other branches is the component.
 */
package app.main

import account.UserRepository
import deeplink.DefaultDeeplinkManager
import android.content.ContentResolver
import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import app.analytics.AnalyticsModule
import app.billing.PurchaseManager
import app.flow.retry.SubscriptionManager
import app.handlers.CompositeHandler
import app.providers.DoubleCheckProvider
import app.providers.ScopedProvider
import authentication.AuthFacade
import authentication.AuthService
import authgrpc.GrpcAuthStub
import cache.CacheWrapper
import cache.RemoteCacheClient
import collections.InterceptorFactory
import collections.InterceptorHolder
import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.google.firebase.auth.FirebaseAuth
import config.ConfigSource
import content.FeatureFlagSource
import contentsource.ContentProviderSource
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import database.DatabaseBuilder
import app.obmetia.prefs.PrefsStore
import downloads.DownloadManager
import app.obmetia.usecase.DownloadScheduler
import downloadsource.GrpcDataSource
import app.events.ExternalEventSender
import events.FlipperNetworkAdapter
import eventtracking.EventTracker
import feed.FeedSource
import feedgrpc.FeedGrpcClient
import feeds.FeedRepository
import imageloader.StorageManager
import grpc.GrpcChannels
import headers.AuthSessionManager
import headers.DebugPlugin
import headers.DebugSettings
import http.OkHttpAdapter
import httpclient.HttpClientWrapper
import images.ImageLoader
import app.instanceid.InstanceIdProvider
import io.grpc.ManagedChannel
import java.io.File
import java.util.Objects
import java.util.concurrent.TimeUnit
import app.lifecycle.ApplicationLifecycle
import locale.LocaleDataSource
import locale.LocaleRepository
import media.MediaBrowserFactory
import network.NetworkChecker
import newcontent.NewContentScheduler
import okhttp3.OkHttpClient
import okhttp3.Protocol
import homeconfig.ConfigOverrides
import collections.CollectionRepository
import preferences.UserPreferences
import preferences.PreferenceStore
import app.ads.config.ConfigLoader
import reporter.AnalyticsReporter
import collections.CollectionCache
import repository.ProfileRepository
import revive.app.core.data.local.ReviveDatabase
import settings.ConfigBuilder
import storage.LocalStore
import sync.CollectionSyncRepository
import time.TimeProvider
import analytics.AnalyticsTracker
import tracking.SessionCache
import tracking.SessionRepository
import mapper.UriMapper

/**
 * One instance is bound to one fixed index for its whole life. Every cast in get() assumes that
 * the component's provider in that slot returns exactly that type; if it does not, the cast throws
 * ClassCastException the first time the branch runs.
 */
class ProviderFactory(@JvmField val component: AppComponentImpl, val providerIndex: Int) : ScopedProvider {
    /**
     * Branches that call a constructor directly build a new object on every call, because nothing
     * is cached here. Whether callers see one shared object depends on how the component wraps
     * this provider, not on this method.
     */
    override fun get(): Any {
        // The valid indices run from 0 to 54 with no gaps, 55 branches in all. Any other value
        // reaches the else branch, which throws AssertionError carrying the index, so a wrong
        // index fails at once instead of returning null.
        return when (providerIndex) {
            0 -> {
                // The factory passes itself, not the component, so the worker factory can call
                // get() on it later.
                NewContentWorkerFactory(this)
            }
            1 -> {
                AppDispatchers()
            }
            2 -> {
                AnalyticsTracker(analyticsModule = component.analyticsModuleProvider.get() as AnalyticsModule)
            }
            3 -> {
                // The application Context comes from Hilt's ApplicationContextModule. Many
                // branches below fetch the same Context this way.
                val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                val externalEventSender = component.externalEventSenderProvider.get() as ExternalEventSender
                val coroutineScopeProvider: CoroutineScopeProvider =
                    component.coroutineScopeProviderProvider.get() as CoroutineScopeProvider

                AnalyticsModule(
                    context = context,
                    externalEventSender = externalEventSender,
                    coroutineScope = coroutineScopeProvider,
                    dispatcherProvider = component.appDispatchersProvider.get() as AppDispatchers
                )
            }
            4 -> {
                ExternalEventSender(dispatchers = component.appDispatchersProvider.get() as AppDispatchers)
            }
            5 -> {
                CoroutineScopeProvider(dispatchers = component.appDispatchersProvider.get() as AppDispatchers)
            }
            6 -> {
                ApplicationLifecycle()
            }
            7 -> {
                InstanceIdProvider(
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                    component.coroutineScopeProviderProvider.get() as CoroutineScopeProvider
                )
            }
            8 -> {
                NetworkChecker(
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                    component.coroutineScopeProviderProvider.get() as CoroutineScopeProvider,
                    component.applicationLifecycleProvider.get() as ApplicationLifecycle
                )
            }
            9 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                // The directory sits under the app's cache directory. That directory normally
                // exists already, so mkdir() has only the last level to create.
                val cacheDir = File(context.cacheDir, "exoplayer/")
                if (!cacheDir.exists()) {
                    cacheDir.mkdir()
                }
                // Media3 allows only one SimpleCache per directory at a time: a second one on the
                // same folder throws while the first is still open. This branch builds a new cache
                // on each call, so it must run only once per process.
                SimpleCache(
                    cacheDir,
                    LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024),
                    StandaloneDatabaseProvider(context.applicationContext)
                )
            }
            10 -> {
                // ConfigSource gets the contributors provider itself, not a resolved value, so it
                // can resolve the contributors when it needs them.
                ConfigSource(
                    component.configContributorsProvider,
                    component.analyticsTrackerProvider.get() as AnalyticsTracker
                )
            }
            11 -> {
                // Arguments are positional, so the order matters. Each FeatureFlagSource is a
                // separate object over the same ConfigSource, told apart only by its integer
                // argument; the same integers are reused by other entries, such as 1 for
                // DefaultDeeplinkManager and 2 for FeedSource.
                InterceptorFactory.buildConfig(
                    ConfigLoader(component.configSourceProvider.get() as ConfigSource),
                    ConfigBuilder(),
                    FeatureFlagSource(component.configSourceProvider.get() as ConfigSource, 1),
                    FeatureFlagSource(component.configSourceProvider.get() as ConfigSource, 2),
                    FeatureFlagSource(component.configSourceProvider.get() as ConfigSource, 0),
                    ConfigOverrides(
                        component.configSourceProvider.get() as ConfigSource,
                        component.featureFlags()
                    ),
                    component.createContentConfig(),
                    FeatureFlagSource(component.configSourceProvider.get() as ConfigSource, 4),
                    component.createServiceConfig(),
                    component.createReportingConfig(),
                    component.featureFlags(),
                    component.mediaFeatureFlags(),
                    FeatureFlagSource(component.configSourceProvider.get() as ConfigSource, 3),
                )
            }
            12 -> {
                // Deep-link handling needs the Context, the analytics tracker and a flag source
                // over ConfigSource.
                DefaultDeeplinkManager(
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                    component.analyticsTrackerProvider.get() as AnalyticsTracker,
                    FeatureFlagSource(component.configSourceProvider.get() as ConfigSource, 1)
                )
            }
            13 -> {
                // UserPreferences, PreferenceStore (36) and PrefsStore (44) each wrap whatever
                // localStoreProvider returns. If that provider hands out one LocalStore, all three
                // read and write the same storage.
                UserPreferences(component.localStoreProvider.get() as LocalStore)
            }
            14 -> {
                LocalStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule))
            }
            15 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                // The builder is used here only as the lock object, while ReviveDatabase.instance
                // holds the shared database.
                val builder: DatabaseBuilder = ReviveDatabase.builder
                // Double-checked creation of the shared database instance
                var database = ReviveDatabase.instance
                // This first check runs without the lock, so once the database exists later calls
                // skip synchronization altogether.
                if (database == null) {
                    synchronized(builder) {
                        // The value is read again inside the lock because another thread may have
                        // built the database between the first check and taking the lock. Without
                        // this re-read, two databases could be built.
                        database = ReviveDatabase.instance
                        if (database == null) {
                            database = DatabaseBuilder.build(context)
                            ReviveDatabase.instance = database
                        }
                    }
                }
                // The local is a nullable var, so !! is needed. It throws NullPointerException if
                // DatabaseBuilder.build returned null.
                database!!
            }
            16 -> {
                // This channel is built with the session manager from
                // authHeaderInterceptorProvider. The !! turns a null result from
                // GrpcChannels.create into an immediate NullPointerException.
                GrpcChannels.create(
                    component.authHeaderInterceptorProvider.get() as AuthSessionManager,
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                )!!
            }
            17 -> {
                val userRepository = component.userRepositoryProvider.get() as UserRepository
                // Wrap the provider so the repository is created lazily only once
                val provider = component.socialAuthRepositoryProvider
                // An existing DoubleCheckProvider is reused as it is rather than wrapped a second
                // time. Objects.requireNonNull throws NullPointerException if the component's
                // provider is null.
                val socialAuthRepository =
                    if (provider is DoubleCheckProvider) provider else DoubleCheckProvider(Objects.requireNonNull(provider))
                // AuthSessionManager receives a provider rather than the social auth repository
                // itself, so that repository is only built when the session manager first asks for
                // it.
                AuthSessionManager(
                    userRepository,
                    socialAuthRepository,
                    component.localeDataSourceProvider.get() as LocaleDataSource,
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                )
            }
            18 -> {
                // A new CompositeHandler is built over the LocalStore on each call; it is not
                // shared with other branches.
                UserRepository(
                    component.coroutineScopeProviderProvider.get() as CoroutineScopeProvider,
                    CompositeHandler(component.localStoreProvider.get() as LocalStore),
                    component.analyticsModuleProvider.get() as AnalyticsModule

                )
            }
            19 -> {
                AuthService(component.authApiClientProvider.get() as AuthFacade)
            }
            20 -> {
                // A fresh GrpcAuthStub is made over the channel from managedChannelProvider. The
                // user repository, instance id and FirebaseAuth come from their component
                // providers.
                AuthFacade(
                    component.userRepositoryProvider.get() as UserRepository,
                    GrpcAuthStub(component.managedChannelProvider.get() as ManagedChannel),
                    component.instanceIdProviderProvider.get() as InstanceIdProvider,
                    component.firebaseAuthProvider.get() as FirebaseAuth
                )
            }
            21 -> {
                // FirebaseAuth.getInstance() returns the shared instance for the default
                // FirebaseApp. It throws if Firebase has not been initialized before this runs.
                FirebaseAuth.getInstance()!!
            }
            22 -> {
                // This repository uses secondaryChannelProvider rather than
                // managedChannelProvider, unlike the other gRPC consumers in this method.
                LocaleRepository(
                    component.networkCheckerProvider.get() as NetworkChecker,
                    component.coroutineScopeProviderProvider.get() as CoroutineScopeProvider,
                    component.instanceIdProviderProvider.get() as InstanceIdProvider,
                    component.secondaryChannelProvider.get() as ManagedChannel
                )
            }
            23 -> {
                // This branch has the same shape as branch 16 but takes its session manager from
                // authHeaderInterceptorAltProvider.
                GrpcChannels.create(
                    component.authHeaderInterceptorAltProvider.get() as AuthSessionManager,
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                )!!
            }
            24 -> {
                val userRepository = component.userRepositoryProvider.get() as UserRepository
                // Wrap the provider so the repository is created lazily only once
                val provider = component.socialAuthRepositoryProvider
                val socialAuthRepository =
                    if (provider is DoubleCheckProvider) provider else DoubleCheckProvider(Objects.requireNonNull(provider))
                // The same as branch 17, except that null is passed where branch 17 passes a
                // LocaleDataSource. A session manager built here has no locale source.
                AuthSessionManager(
                    userRepository,
                    socialAuthRepository,
                    null,
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                )
            }
            25 -> {
                // The debug plugin set combines a plain DebugPlugin, a Flipper network adapter and
                // DebugSettings backed by AnalyticsModule.
                InterceptorFactory.buildPlugins(
                    DebugPlugin(),
                    FlipperNetworkAdapter(component.networkFlipperPluginProvider.get() as NetworkFlipperPlugin),
                    DebugSettings(component.analyticsModuleProvider.get() as AnalyticsModule)
                )
            }
            26 -> {
                // Branches 25 and 41 both read networkFlipperPluginProvider. If that provider
                // returns one instance, the debug adapter and the OkHttp interceptor report to the
                // same Flipper plugin.
                NetworkFlipperPlugin()
            }
            27 -> {
                SubscriptionManager(
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                    component.mediaBrowserFactoryProvider.get() as MediaBrowserFactory,
                    component.sessionRepositoryProvider.get() as SessionRepository,
                    component.appDispatchersProvider.get() as AppDispatchers,
                    component.coroutineScopeProviderProvider.get() as CoroutineScopeProvider,
                    component.analyticsReporterProvider.get() as AnalyticsReporter
                )
            }
            28 -> {
                MediaBrowserFactory(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule))
            }
            29 -> {
                SessionRepository(component.analyticsTrackerProvider.get() as AnalyticsTracker)
            }
            30 -> {
                // The same reporting config factory is also passed into branch 11, so reporting
                // settings reach both consumers.
                AnalyticsReporter(component.createReportingConfig())
            }
            31 -> {
                // A new ConfigOverrides is built here, as in branches 11 and 50. Only the motion
                // DAO is taken from the shared database.
                CollectionRepository(
                    component.cacheStoreProvider.get() as CacheWrapper,
                    component.profileRepositoryProvider.get() as ProfileRepository,
                    component.appDispatchersProvider.get() as AppDispatchers,
                    ConfigOverrides(
                        component.configSourceProvider.get() as ConfigSource,
                        component.featureFlags()
                    ),
                    (component.databaseProvider.get() as ReviveDatabase).motionDao()
                )
            }
            32 -> {
                // The cache wrapper delegates to the RemoteCacheClient returned by
                // cacheKeyProviderProvider.
                CacheWrapper(component.cacheKeyProviderProvider.get() as RemoteCacheClient)
            }
            33 -> {
                // Each RemoteCacheClient gets its own new TimeProvider.
                RemoteCacheClient(
                    component.managedChannelProvider.get() as ManagedChannel,
                    TimeProvider()
                )
            }
            34 -> {
                // The !! throws NullPointerException if the database returns no user DAO.
                ProfileRepository(
                    (component.databaseProvider.get() as ReviveDatabase).userDao()!!
                )
            }
            35 -> {
                StorageManager(
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                    component.appDispatchersProvider.get() as AppDispatchers
                )
            }
            36 -> {
                PreferenceStore(component.localStoreProvider.get() as LocalStore)
            }
            37 -> {
                // This returns the ContentResolver that belongs to the application Context; no new
                // object is built.
                ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule).contentResolver!!
            }
            38 -> {
                ContentProviderSource(
                    component.contentResolverProvider.get() as ContentResolver,
                    UriMapper(),
                    component.appDispatchersProvider.get() as AppDispatchers
                )
            }
            39 -> {
                (component.databaseProvider.get() as ReviveDatabase).settingsDao()!!
            }
            40 -> {
                // Connect, read and write timeouts are each 120 seconds. The protocol list holds
                // only HTTP/1.1, so HTTP/2 is never negotiated. OkHttp rejects a protocol list
                // that lacks HTTP/1.1 unless it is h2 prior knowledge alone. Every call builds a
                // separate client with its own connection pool.
                OkHttpClient.Builder()
                    .connectTimeout(120L, TimeUnit.SECONDS)
                    .readTimeout(120L, TimeUnit.SECONDS)
                    .writeTimeout(120L, TimeUnit.SECONDS)
                    .protocols(listOf(Protocol.HTTP_1_1))
                    .build()!!
            }
            41 -> {
                // This wraps the Flipper OkHttp interceptor so that network traffic shows up in
                // the plugin from branch 26.
                InterceptorHolder(FlipperOkhttpInterceptor(component.networkFlipperPluginProvider.get() as NetworkFlipperPlugin))
            }
            42 -> {
                // The HTTP wrapper sits over whatever okHttpClientProvider returns, through an
                // OkHttpAdapter.
                HttpClientWrapper(OkHttpAdapter(component.okHttpClientProvider.get() as OkHttpClient))
            }
            43 -> {
                val dispatchers = component.appDispatchersProvider.get() as AppDispatchers
                // Downloads stream over gRPC through the managed channel. They also use
                // PrefsStore, the network checker and the dispatchers fetched just above.
                DownloadManager(
                    GrpcDataSource(component.managedChannelProvider.get() as ManagedChannel),
                    component.prefsStoreProvider.get() as PrefsStore,
                    component.networkCheckerProvider.get() as NetworkChecker,
                    dispatchers
                )
            }
            44 -> {
                PrefsStore(component.localStoreProvider.get() as LocalStore)
            }
            45 -> {
                // The purchase manager needs the Context, a coroutine scope provider and the
                // dispatchers.
                PurchaseManager(
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                    component.coroutineScopeProviderProvider.get() as CoroutineScopeProvider,
                    component.appDispatchersProvider.get() as AppDispatchers
                )
            }
            46 -> {
                // Collection sync reads through CollectionCache and ProfileRepository, and runs on
                // the given dispatchers.
                CollectionSyncRepository(
                    component.collectionCacheProvider.get() as CollectionCache,
                    component.profileRepositoryProvider.get() as ProfileRepository,
                    component.appDispatchersProvider.get() as AppDispatchers
                )
            }
            47 -> {
                // databaseProvider.get() is called once for each of the three DAOs. Each !! throws
                // NullPointerException if that DAO is null.
                CollectionCache(
                    (component.databaseProvider.get() as ReviveDatabase).contentDao()!!,
                    (component.databaseProvider.get() as ReviveDatabase).channelDao()!!,
                    (component.databaseProvider.get() as ReviveDatabase).playlistDao()!!
                )
            }
            48 -> {
                EventTracker()
            }
            49 -> {
                ImageLoader(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule))
            }
            50 -> {
                // The settingsStoreProvider result is cast to UserPreferences, the same type built
                // in branch 13.
                NewContentScheduler(
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                    component.localStoreProvider.get() as LocalStore,
                    ConfigOverrides(
                        component.configSourceProvider.get() as ConfigSource,
                        component.featureFlags()
                    ),
                    component.settingsStoreProvider.get() as UserPreferences
                )
            }
            51 -> {
                // A new FeedGrpcClient is created over the managed channel, next to the FeedSource
                // from feedSourceProvider.
                FeedRepository(
                    component.feedSourceProvider.get() as FeedSource,
                    FeedGrpcClient(component.managedChannelProvider.get() as ManagedChannel),
                    component.appDispatchersProvider.get() as AppDispatchers
                )
            }
            52 -> {
                // The flag source here uses integer 2, the same argument that branch 11 passes to
                // one of its FeatureFlagSource objects.
                FeedSource(
                    component.createNetworkClients(),
                    component.networkCheckerProvider.get() as NetworkChecker,
                    FeatureFlagSource(component.configSourceProvider.get() as ConfigSource, 2)
                )
            }
            53 -> {
                // The session cache gets a coroutine scope provider, the Context and the analytics
                // tracker.
                SessionCache(
                    component.coroutineScopeProviderProvider.get() as CoroutineScopeProvider,
                    ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                    component.analyticsTrackerProvider.get() as AnalyticsTracker
                )
            }
            54 -> {
                // The scheduler wraps a RediffusionRepositoryLegacy that is built fresh over the
                // managed channel on each call.
                DownloadScheduler(rediffusion.RediffusionRepositoryLegacy(component.managedChannelProvider.get() as ManagedChannel))
            }
            else -> throw AssertionError(providerIndex)
        }
    }

}
