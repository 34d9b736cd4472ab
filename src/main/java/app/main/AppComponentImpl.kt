/*
 * Holds the app-wide object graph. In init, each dependency becomes a provider field built from a
 * ProviderFactory binding id, mostly wrapped in DoubleCheck, so the first get() builds the object
 * and later calls return it. Two bindings, the config source and the gRPC ManagedChannel, go
 * through DelegateFactory holders that exist before their targets and are filled once during init.
 * The methods below build fresh repositories, API clients and FeatureFlagSource instances on each
 * call from these cached providers, casting each Provider<Any> result to the type they need.
 * retainedComponentBuilder hands out builders whose build() creates an ApplicationComponent tied
 * to this component.
 */
package app.main

import coroutines.AppDispatchers
import config.ConfigSource
import content.FeatureFlagSource
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DelegateFactory
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import dagger.internal.SingleCheck
import editor.EditorConfig
import download.DownloadRepository
import http.OkHttpAdapter
import imageloader.StorageManager
import mediaapi.MediaApi
import mediaapi.UploadApi
import okhttp3.OkHttpClient
import rediffusion.RediffusionRepositoryLegacy
import app.providers.DoubleCheckProvider
import app.providers.ScopedProvider
import app.mivovia.MivoViaRepository
import app.postcards.PostcardsRepository
import io.grpc.ManagedChannel
import revive.app.core.data.local.ReviveDatabase

/**
 * Application-wide component. Each provider field is backed by the [ProviderFactory] binding id
 * named in it.
 */
class AppComponentImpl(
    val applicationContextModule: ApplicationContextModule
) : HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    GeneratedComponent,
    WorkerEntryPoint {
    val self = this
    /**
     * Fields are typed Provider<Any>, so every consumer casts the result, as the methods below do;
     * a binding that yields another type fails with ClassCastException at that cast rather than
     * here.
     */
    @JvmField val appDispatchersProvider: Provider<Any>
    @JvmField val externalEventSenderProvider: Provider<Any>
    @JvmField val coroutineScopeProviderProvider: Provider<Any>
    @JvmField val analyticsModuleProvider: Provider<Any>
    @JvmField val analyticsTrackerProvider: Provider<Any>
    @JvmField val newContentWorkerFactoryProvider: Provider<Any>
    @JvmField val applicationLifecycleProvider: Provider<Any>
    @JvmField val instanceIdProviderProvider: Provider<Any>
    @JvmField val networkCheckerProvider: Provider<Any>
    @JvmField val cacheProvider: Provider<Any>
    /**
     * Dagger DelegateFactory holder that is empty when created in init and is given the
     * DoubleCheck-wrapped binding 10 there; a get() on it before that throws
     * IllegalStateException.
     */
    @JvmField val configSourceProvider: DelegateFactory<Any>
    /**
     * Kept as a bare ProviderFactory rather than wrapped like most fields; bindings 25 and 41
     * are held the same way.
     */
    @JvmField val configContributorsProvider: Provider<Any>
    @JvmField val deeplinkManagerProvider: Provider<Any>
    @JvmField val localStoreProvider: Provider<Any>
    @JvmField val settingsStoreProvider: Provider<Any>
    @JvmField val databaseProvider: Provider<Any>
    @JvmField val userRepositoryProvider: Provider<Any>
    /**
     * Holder for binding 16; every ManagedChannel that the methods below pass on is taken from
     * this one field.
     */
    @JvmField val managedChannelProvider: DelegateFactory<Any>
    @JvmField val firebaseAuthProvider: Provider<Any>
    @JvmField val authApiClientProvider: Provider<Any>
    /**
     * Typed ScopedProvider and wrapped with DoubleCheckProvider.wrap instead of Dagger's
     * DoubleCheck.provider, unlike the other fields.
     */
    @JvmField val socialAuthRepositoryProvider: ScopedProvider
    @JvmField val authHeaderInterceptorAltProvider: Provider<Any>
    @JvmField val networkFlipperPluginProvider: Provider<Any>
    @JvmField val debugPluginsProvider: Provider<Any>
    @JvmField val secondaryChannelProvider: Provider<Any>
    @JvmField val localeDataSourceProvider: Provider<Any>
    @JvmField val authHeaderInterceptorProvider: Provider<Any>
    @JvmField val mediaBrowserFactoryProvider: Provider<Any>
    @JvmField val sessionRepositoryProvider: Provider<Any>
    @JvmField val analyticsReporterProvider: Provider<Any>
    @JvmField val subscriptionManagerProvider: Provider<Any>
    @JvmField val cacheKeyProviderProvider: Provider<Any>
    @JvmField val cacheStoreProvider: Provider<Any>
    @JvmField val profileRepositoryProvider: Provider<Any>
    @JvmField val collectionRepositoryProvider: Provider<Any>
    @JvmField val storageManagerProvider: Provider<Any>
    @JvmField val preferenceStoreProvider: Provider<Any>
    @JvmField val contentResolverProvider: Provider<Any>
    @JvmField val metadataRepositoryProvider: Provider<Any>
    @JvmField val settingsDaoProvider: Provider<Any>
    @JvmField val interceptorHolderProvider: Provider<Any>
    @JvmField val okHttpClientProvider: Provider<Any>
    @JvmField val httpEngineProvider: Provider<Any>
    @JvmField val prefsStoreProvider: Provider<Any>
    @JvmField val downloadManagerProvider: Provider<Any>
    @JvmField val purchaseManagerProvider: Provider<Any>
    @JvmField val collectionCacheProvider: Provider<Any>
    @JvmField val collectionSyncRepositoryProvider: Provider<Any>
    @JvmField val eventTrackerProvider: Provider<Any>
    @JvmField val videoBloomCompositeFactoryProvider: Provider<Any>
    @JvmField val newContentSchedulerProvider: Provider<Any>
    @JvmField val feedSourceProvider: Provider<Any>
    @JvmField val feedRepositoryProvider: Provider<Any>
    @JvmField val sessionCacheProvider: Provider<Any>
    @JvmField val downloadSchedulerProvider: Provider<Any>

    /**
     * Each field is a val and must be assigned exactly once in this block; a DoubleCheck wrapper
     * defers its ProviderFactory call to the first get() and returns that stored object on every
     * later call.
     */
    init {
        // Binding ids are not assigned in numeric order: 1, 4, 5, 3 and 2 come here, then 0 below.
        appDispatchersProvider = DoubleCheck.provider(ProviderFactory(this, 1))
        externalEventSenderProvider = DoubleCheck.provider(ProviderFactory(this, 4))
        coroutineScopeProviderProvider = DoubleCheck.provider(ProviderFactory(this, 5))
        analyticsModuleProvider = DoubleCheck.provider(ProviderFactory(this, 3))
        analyticsTrackerProvider = DoubleCheck.provider(ProviderFactory(this, 2))
        // Binding 0 goes through SingleCheck.provider, unlike the DoubleCheck.provider wrapping used for 8, 12, 14, 31,
        // 32, 33, 46 and 51.
        newContentWorkerFactoryProvider = SingleCheck.provider(ProviderFactory(this, 0))
        applicationLifecycleProvider = DoubleCheck.provider(ProviderFactory(this, 6))
        instanceIdProviderProvider = DoubleCheck.provider(ProviderFactory(this, 7))
        networkCheckerProvider = DoubleCheck.provider(ProviderFactory(this, 8))
        cacheProvider = DoubleCheck.provider(ProviderFactory(this, 9))
        configSourceProvider = DelegateFactory()
        configContributorsProvider = ProviderFactory(this, 11)
        // The remote config source is wired through a delegate so that bindings created before it can refer to it.
        val remoteConfigSourceDelegate: Provider<Any> = DoubleCheck.provider(ProviderFactory(this, 10))
        // setDelegate on a holder whose delegate is already set throws IllegalStateException, so
        // each holder is filled exactly once.
        DelegateFactory.setDelegate(configSourceProvider, remoteConfigSourceDelegate)
        // From here on, configSourceProvider.get() resolves to the cached result of binding 10.
        deeplinkManagerProvider = DoubleCheck.provider(ProviderFactory(this, 12))
        localStoreProvider = DoubleCheck.provider(ProviderFactory(this, 14))
        settingsStoreProvider = DoubleCheck.provider(ProviderFactory(this, 13))
        databaseProvider = DoubleCheck.provider(ProviderFactory(this, 15))
        userRepositoryProvider = DoubleCheck.provider(ProviderFactory(this, 18))
        // Created empty before bindings 17 to 26 are built, and given binding 16 only after them;
        // its delegate stays null until then.
        managedChannelProvider = DelegateFactory()
        firebaseAuthProvider = DoubleCheck.provider(ProviderFactory(this, 21))
        authApiClientProvider = DoubleCheck.provider(ProviderFactory(this, 20))
        socialAuthRepositoryProvider = DoubleCheckProvider.wrap(ProviderFactory(this, 19))
        authHeaderInterceptorAltProvider = DoubleCheck.provider(ProviderFactory(this, 24))
        networkFlipperPluginProvider = DoubleCheck.provider(ProviderFactory(this, 26))
        debugPluginsProvider = ProviderFactory(this, 25)
        secondaryChannelProvider = DoubleCheck.provider(ProviderFactory(this, 23))
        localeDataSourceProvider = DoubleCheck.provider(ProviderFactory(this, 22))
        authHeaderInterceptorProvider = DoubleCheck.provider(ProviderFactory(this, 17))
        // Same delegate wiring for the gRPC channel.
        val managedChannelDelegate: Provider<Any> = DoubleCheck.provider(ProviderFactory(this, 16))
        // Before this call, managedChannelProvider.get() throws IllegalStateException, so the
        // methods below that need the channel work only once init has finished.
        DelegateFactory.setDelegate(managedChannelProvider, managedChannelDelegate)
        mediaBrowserFactoryProvider = DoubleCheck.provider(ProviderFactory(this, 28))
        sessionRepositoryProvider = DoubleCheck.provider(ProviderFactory(this, 29))
        analyticsReporterProvider = DoubleCheck.provider(ProviderFactory(this, 30))
        subscriptionManagerProvider = DoubleCheck.provider(ProviderFactory(this, 27))
        cacheKeyProviderProvider = DoubleCheck.provider(ProviderFactory(this, 33))
        cacheStoreProvider = DoubleCheck.provider(ProviderFactory(this, 32))
        profileRepositoryProvider = DoubleCheck.provider(ProviderFactory(this, 34))
        collectionRepositoryProvider = DoubleCheck.provider(ProviderFactory(this, 31))
        storageManagerProvider = DoubleCheck.provider(ProviderFactory(this, 35))
        preferenceStoreProvider = DoubleCheck.provider(ProviderFactory(this, 36))
        contentResolverProvider = DoubleCheck.provider(ProviderFactory(this, 37))
        metadataRepositoryProvider = DoubleCheck.provider(ProviderFactory(this, 38))
        settingsDaoProvider = DoubleCheck.provider(ProviderFactory(this, 39))
        // Has no caching wrapper in this component, so each createNetworkClients() call makes a
        // fresh get() on binding 41.
        interceptorHolderProvider = ProviderFactory(this, 41)
        // The OkHttpClient is cached, so downloadRepository wraps the same client in a new
        // OkHttpAdapter on every call.
        okHttpClientProvider = DoubleCheck.provider(ProviderFactory(this, 40))
        httpEngineProvider = DoubleCheck.provider(ProviderFactory(this, 42))
        prefsStoreProvider = DoubleCheck.provider(ProviderFactory(this, 44))
        downloadManagerProvider = DoubleCheck.provider(ProviderFactory(this, 43))
        purchaseManagerProvider = DoubleCheck.provider(ProviderFactory(this, 45))
        collectionCacheProvider = DoubleCheck.provider(ProviderFactory(this, 47))
        collectionSyncRepositoryProvider = DoubleCheck.provider(ProviderFactory(this, 46))
        eventTrackerProvider = DoubleCheck.provider(ProviderFactory(this, 48))
        videoBloomCompositeFactoryProvider = DoubleCheck.provider(ProviderFactory(this, 49))
        newContentSchedulerProvider = DoubleCheck.provider(ProviderFactory(this, 50))
        feedSourceProvider = DoubleCheck.provider(ProviderFactory(this, 52))
        feedRepositoryProvider = DoubleCheck.provider(ProviderFactory(this, 51))
        sessionCacheProvider = DoubleCheck.provider(ProviderFactory(this, 53))
        downloadSchedulerProvider = DoubleCheck.provider(ProviderFactory(this, 54))
    }

    /**
     * Static builders that take the component as a parameter; each call returns a new object but
     * reuses the component's cached database, channel and dispatchers.
     */
    companion object {

        /**
         * Builds a new PostcardsRepository on each call from the cached database and channel.
         */
        @JvmStatic
        fun userModelRepository(component: AppComponentImpl): PostcardsRepository =
            PostcardsRepository(
                component.databaseProvider.get() as ReviveDatabase,
                component.managedChannelProvider.get() as ManagedChannel
            )

        /**
         * Passes the DAO taken from the shared database rather than the database itself, plus the
         * same channel and dispatchers.
         */
        @JvmStatic
        fun mivoViaRepository(component: AppComponentImpl): MivoViaRepository =
            MivoViaRepository(
                (component.databaseProvider.get() as ReviveDatabase).mivoViaDao(),
                component.managedChannelProvider.get() as ManagedChannel,
                component.appDispatchersProvider.get() as AppDispatchers
            )

        @JvmStatic
        fun homeFeatureFlags(component: AppComponentImpl): FeatureFlagSource {
            // Built the same way as the member FeatureFlagSource methods below, differing only in
            // the integer argument, 0 here.
            return FeatureFlagSource(component.configSourceProvider.get() as ConfigSource, 0)
        }

        /**
         * provideContext reads the Context held by applicationContextModule, the constructor
         * argument of this component.
         */
        @JvmStatic
        fun similarityChecker(component: AppComponentImpl): gallery.ImageSimilarityChecker = gallery.ImageSimilarityChecker(
            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
            component.appDispatchersProvider.get() as AppDispatchers
        )

        @JvmStatic
        fun mediaRepository(component: AppComponentImpl): stylepicker.MediaRepository = stylepicker.MediaRepository()
    }

    /**
     * Neither this method nor imageProcessor reads any of the component's providers; each call
     * returns a new instance.
     */
    fun referralRepository(): referral.ReferralRepository = referral.ReferralRepository()

    fun imageProcessor(): customavatar.ImageProcessor = customavatar.ImageProcessor()

    /** The feed's backend client. */
    fun feedApi(): feedgrpc.FeedGrpcClient = feedgrpc.FeedGrpcClient(managedChannelProvider.get() as ManagedChannel)

    /**
     * All of the FeatureFlagSource methods wrap the same cached ConfigSource object; only the
     * integer argument differs, 7 here.
     */
    fun featureFlags(): FeatureFlagSource {
        return FeatureFlagSource(configSourceProvider.get() as ConfigSource, 7)
    }

    /**
     * Three arguments call managedChannelProvider.get(). Because binding 16 is wrapped in
     * DoubleCheck, MediaApi, UploadApi and the repository all receive the same channel object.
     */
    fun downloadRepository(): DownloadRepository {
        return DownloadRepository(
            OkHttpAdapter(okHttpClientProvider.get() as OkHttpClient),
            storageManagerProvider.get() as StorageManager,
            MediaApi(managedChannelProvider.get() as ManagedChannel),
            UploadApi(managedChannelProvider.get() as ManagedChannel),
            managedChannelProvider.get() as ManagedChannel
        )
    }

    /** The avatars backend, as SwitchProvider hands it to SelfieUploadUseCase. */
    fun avatarRepository(): RediffusionRepositoryLegacy =
        RediffusionRepositoryLegacy(managedChannelProvider.get() as ManagedChannel)

    /**
     * Built fresh per call on the remote config source, like the feature configs.
     */
    fun editorConfig(): EditorConfig {
        val remoteConfigSource = configSourceProvider.get() as ConfigSource
        return EditorConfig(remoteConfigSource)
    }

    fun mediaFeatureFlags(): FeatureFlagSource {
        return FeatureFlagSource(configSourceProvider.get() as ConfigSource, 6)
    }

    fun createContentConfig(): FeatureFlagSource = FeatureFlagSource(configSourceProvider.get() as ConfigSource, 5)

    // Groups with no in-app defaults of their own (kind 3 is the empty group).
    fun createServiceConfig(): FeatureFlagSource = FeatureFlagSource(configSourceProvider.get() as ConfigSource, 3)

    /**
     * Uses the same integer, 3, as createServiceConfig, so both are built from identical
     * arguments; each call still returns a separate object.
     */
    fun createReportingConfig(): FeatureFlagSource = FeatureFlagSource(configSourceProvider.get() as ConfigSource, 3)

    // The network clients the feed source pages through: the interceptor holder (binding 41).
    fun createNetworkClients(): Set<Any> = setOf(interceptorHolderProvider.get())

    /**
     * savedStateHandleHolder ignores its argument and returns the builder for chaining; each
     * build() makes a new ApplicationComponent bound to this component.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = object : ActivityRetainedComponentBuilder {
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
        override fun build() = ApplicationComponent(this@AppComponentImpl)
    }
}
