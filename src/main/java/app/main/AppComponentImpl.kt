package app.main

import account.AccountRepository
import animate.AnimateDataSource
import animateapi.AnimateApi
import android.os.Build
import cache.DaoCache
import clients.AnimateServiceClient
import clients.TemplateStoreClient
import components.AppGraph
import config.FeatureConfig
import content.ContentRepository
import contentapi.ContentApi
import coroutines.AppCoroutineScope
import coroutines.AppDispatchers
import credits.CreditsRepository
import download.DownloadDataSource
import download.DownloadRepository
import editor.EditorConfig
import gallery.GalleryRepository
import galleryapi.GalleryApi
import generation.GenerationRepository
import generationapi.GenerationApi
import home.HomeConfig
import http.FileDownloader
import idgen.IdGenerator
import dagger.internal.DelegateFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.SingleCheck
import io.grpc.ManagedChannel
import limits.UsageLimiter
import mapping.EntityMapper
import media.MediaSaver
import mediaapi.MediaApi
import mediaapi.UploadApi
import mediastore.MediaStoreSaver
import notifications.Notifier
import okhttp3.OkHttpClient
import preferences.UserPreferences
import remoteconfig.RemoteConfigSource
import revive.app.core.data.local.ReviveDatabase
import scope.ApplicationScope
import serialization.CustomSerializer
import services.ServiceGraph
import session.SessionManager
import storage.FileStorage
import subscription.SubscriptionConfig
import templateapi.TemplateApi
import templatedata.TemplateStore
import templates.TemplateRepository
import app.evronor.BlurVideoProcessor

/**
 * Application-wide component. Each provider field is backed by the [SwitchingProvider] binding id
 * named in it.
 */
class AppComponentImpl(
    customSerializer: CustomSerializer,
    val contextHolder: BlurVideoProcessor,
    val applicationScope: ApplicationScope
) : AppGraph,
    ServiceGraph,
    WorkerEntryPoint {
    val self = this
    val dispatchersProvider: Provider<AppDispatchers>
    val binding4Provider: Provider<Any>
    val appCoroutineScopeProvider: Provider<AppCoroutineScope>
    val binding3Provider: Provider<Any>
    val binding2Provider: Provider<Any>
    val binding0Provider: Provider<Any>
    val binding6Provider: Provider<Any>
    val binding7Provider: Provider<Any>
    val fileStorageProvider: Provider<FileStorage>
    val binding9Provider: Provider<Any>
    val remoteConfigSourceProvider: DelegateFactory<RemoteConfigSource>
    /**
     * Kept as a bare SwitchingProvider rather than wrapped like most fields; bindings 25 and 41
     * are held the same way.
     */
    val binding11Provider: SwitchingProvider<Any>
    val binding12Provider: Provider<Any>
    val binding14Provider: Provider<Any>
    val notifierProvider: Provider<Notifier>
    val reviveDatabaseProvider: Provider<ReviveDatabase>
    val binding18Provider: Provider<Any>
    val managedChannelProvider: DelegateFactory<ManagedChannel>
    val binding21Provider: Provider<Any>
    val binding20Provider: Provider<Any>
    val binding19Provider: Provider<Any>
    val binding24Provider: Provider<Any>
    val binding26Provider: Provider<Any>
    val binding25Provider: SwitchingProvider<Any>
    val binding23Provider: Provider<Any>
    val binding22Provider: Provider<Any>
    val binding17Provider: Provider<Any>
    val binding28Provider: Provider<Any>
    val binding29Provider: Provider<Any>
    val binding30Provider: Provider<Any>
    val sessionManagerProvider: Provider<SessionManager>
    val binding33Provider: Provider<Any>
    val binding32Provider: Provider<Any>
    val userPreferencesProvider: Provider<UserPreferences>
    val creditsRepositoryProvider: Provider<CreditsRepository>
    val accountRepositoryProvider: Provider<AccountRepository>
    val binding36Provider: Provider<Any>
    val binding37Provider: Provider<Any>
    val usageLimiterProvider: Provider<UsageLimiter>
    val templateStoreProvider: Provider<TemplateStore>
    val binding41Provider: SwitchingProvider<Any>
    val okHttpClientProvider: Provider<OkHttpClient>
    val downloadDataSourceProvider: Provider<DownloadDataSource>
    val binding44Provider: Provider<Any>
    val binding43Provider: Provider<Any>
    val binding45Provider: Provider<Any>
    val binding47Provider: Provider<Any>
    val binding46Provider: Provider<Any>
    val binding48Provider: Provider<Any>
    val binding49Provider: Provider<Any>
    val binding50Provider: Provider<Any>
    val binding52Provider: Provider<Any>
    val binding51Provider: Provider<Any>
    val binding53Provider: Provider<Any>
    val binding54Provider: Provider<Any>

    /**
     * Assignment order here differs from binding id order (4 before 3, 27 after 30). The component
     * is passed to every provider before all fields are assigned, so reading a later field during
     * this block would find null.
     */
    init {
        dispatchersProvider = DoubleCheck.provider(SwitchingProvider(this, 1))
        binding4Provider = DoubleCheck.provider(SwitchingProvider(this, 4))
        appCoroutineScopeProvider = DoubleCheck.provider(SwitchingProvider(this, 5))
        binding3Provider = DoubleCheck.provider(SwitchingProvider(this, 3))
        binding2Provider = DoubleCheck.provider(SwitchingProvider(this, 2))
        // Binding 0 goes through SingleCheck.provider, unlike the DoubleCheck.provider wrapping used for 8, 12, 14, 31,
        // 32, 33, 46 and 51.
        binding0Provider = SingleCheck.provider(SwitchingProvider(this, 0))
        binding6Provider = DoubleCheck.provider(SwitchingProvider(this, 6))
        binding7Provider = DoubleCheck.provider(SwitchingProvider(this, 7))
        fileStorageProvider = DoubleCheck.provider(SwitchingProvider(this, 8))
        binding9Provider = DoubleCheck.provider(SwitchingProvider(this, 9))
        // Created empty so the field exists before binding 11 is built; it receives its delegate,
        // binding 10, only after that.
        remoteConfigSourceProvider = DelegateFactory()
        binding11Provider = SwitchingProvider(this, 11)
        // The remote config source is wired through a delegate so that bindings created before it can refer to it.
        val remoteConfigSourceDelegate: Provider<RemoteConfigSource> = DoubleCheck.provider(SwitchingProvider(this, 10))
        // setDelegate on a holder whose delegate is already set throws IllegalStateException, so
        // each holder is filled exactly once.
        DelegateFactory.setDelegate(remoteConfigSourceProvider, remoteConfigSourceDelegate)
        binding12Provider = DoubleCheck.provider(SwitchingProvider(this, 12))
        binding14Provider = DoubleCheck.provider(SwitchingProvider(this, 14))
        notifierProvider = DoubleCheck.provider(SwitchingProvider(this, 13))
        reviveDatabaseProvider = DoubleCheck.provider(SwitchingProvider(this, 15))
        binding18Provider = DoubleCheck.provider(SwitchingProvider(this, 18))
        // Created empty before bindings 17 to 26 are built, and given binding 16 only after them;
        // its delegate stays null until then.
        managedChannelProvider = DelegateFactory()
        binding21Provider = DoubleCheck.provider(SwitchingProvider(this, 21))
        binding20Provider = DoubleCheck.provider(SwitchingProvider(this, 20))
        binding19Provider = DoubleCheck.provider(SwitchingProvider(this, 19))
        binding24Provider = DoubleCheck.provider(SwitchingProvider(this, 24))
        binding26Provider = DoubleCheck.provider(SwitchingProvider(this, 26))
        binding25Provider = SwitchingProvider(this, 25)
        binding23Provider = DoubleCheck.provider(SwitchingProvider(this, 23))
        binding22Provider = DoubleCheck.provider(SwitchingProvider(this, 22))
        binding17Provider = DoubleCheck.provider(SwitchingProvider(this, 17))
        // Same delegate wiring for the gRPC channel.
        val managedChannelDelegate: Provider<ManagedChannel> = DoubleCheck.provider(SwitchingProvider(this, 16))
        // Same single-assignment guard as for the remote config holder.
        DelegateFactory.setDelegate(managedChannelProvider, managedChannelDelegate)
        binding28Provider = DoubleCheck.provider(SwitchingProvider(this, 28))
        binding29Provider = DoubleCheck.provider(SwitchingProvider(this, 29))
        binding30Provider = DoubleCheck.provider(SwitchingProvider(this, 30))
        sessionManagerProvider = DoubleCheck.provider(SwitchingProvider(this, 27))
        binding33Provider = DoubleCheck.provider(SwitchingProvider(this, 33))
        binding32Provider = DoubleCheck.provider(SwitchingProvider(this, 32))
        userPreferencesProvider = DoubleCheck.provider(SwitchingProvider(this, 34))
        creditsRepositoryProvider = DoubleCheck.provider(SwitchingProvider(this, 31))
        accountRepositoryProvider = DoubleCheck.provider(SwitchingProvider(this, 35))
        binding36Provider = DoubleCheck.provider(SwitchingProvider(this, 36))
        binding37Provider = DoubleCheck.provider(SwitchingProvider(this, 37))
        usageLimiterProvider = DoubleCheck.provider(SwitchingProvider(this, 38))
        templateStoreProvider = DoubleCheck.provider(SwitchingProvider(this, 39))
        binding41Provider = SwitchingProvider(this, 41)
        okHttpClientProvider = DoubleCheck.provider(SwitchingProvider(this, 40))
        downloadDataSourceProvider = DoubleCheck.provider(SwitchingProvider(this, 42))
        binding44Provider = DoubleCheck.provider(SwitchingProvider(this, 44))
        binding43Provider = DoubleCheck.provider(SwitchingProvider(this, 43))
        binding45Provider = DoubleCheck.provider(SwitchingProvider(this, 45))
        binding47Provider = DoubleCheck.provider(SwitchingProvider(this, 47))
        binding46Provider = DoubleCheck.provider(SwitchingProvider(this, 46))
        binding48Provider = DoubleCheck.provider(SwitchingProvider(this, 48))
        binding49Provider = DoubleCheck.provider(SwitchingProvider(this, 49))
        binding50Provider = DoubleCheck.provider(SwitchingProvider(this, 50))
        binding52Provider = DoubleCheck.provider(SwitchingProvider(this, 52))
        binding51Provider = DoubleCheck.provider(SwitchingProvider(this, 51))
        binding53Provider = DoubleCheck.provider(SwitchingProvider(this, 53))
        binding54Provider = DoubleCheck.provider(SwitchingProvider(this, 54))
    }

    companion object {

        @JvmStatic
        fun contentRepository(component: AppComponentImpl): ContentRepository {
            val database = component.reviveDatabaseProvider.get()
            val contentDao = database.contentDao()
            Preconditions.checkNotNullFromProvides(contentDao)
            val database1 = component.reviveDatabaseProvider.get()
            val contentItemDao = database1.contentItemDao()
            Preconditions.checkNotNullFromProvides(contentItemDao)
            val channel = component.managedChannelProvider.get()
            val contentApi = ContentApi(channel)
            val dispatchers = component.dispatchersProvider.get()
            return ContentRepository(contentDao, contentItemDao, contentApi, dispatchers)
        }

        @JvmStatic
        fun generationRepository(component: AppComponentImpl): GenerationRepository {
            return GenerationRepository(
                component.usageLimiterProvider.get(),
                TemplateStoreClient(component.templateStoreProvider.get()),
                GenerationApi(component.managedChannelProvider.get()),
                component.accountRepositoryProvider.get(),
                component.dispatchersProvider.get(),
                component.mediaSaver(),
                IdGenerator(),
                component.appCoroutineScopeProvider.get()
            )
        }

        @JvmStatic
        fun galleryRepository(component: AppComponentImpl): GalleryRepository {
            val database = component.reviveDatabaseProvider.get()
            val galleryDao = database.galleryDao()
            Preconditions.checkNotNullFromProvides(galleryDao)
            val database1 = component.reviveDatabaseProvider.get()
            val galleryItemDao = database1.galleryItemDao()
            Preconditions.checkNotNullFromProvides(galleryItemDao)
            val channel = component.managedChannelProvider.get()
            val galleryApi = GalleryApi(channel)
            val featureConfig = component.galleryFeatureConfig()
            val dispatchers = component.dispatchersProvider.get()
            return GalleryRepository(galleryDao, galleryItemDao, galleryApi, featureConfig, dispatchers)
        }

        @JvmStatic
        fun templateRepository(component: AppComponentImpl): TemplateRepository {
            val database = component.reviveDatabaseProvider.get()
            val templateDao = database.templateDao()
            Preconditions.checkNotNullFromProvides(templateDao)
            val mapper = EntityMapper(13)
            val templateCache = DaoCache(templateDao, mapper)
            val userPreferences = component.userPreferencesProvider.get()
            val dispatchers = component.dispatchersProvider.get()
            val channel = component.managedChannelProvider.get()
            val templateApi = TemplateApi(channel)
            val sessionManager = component.sessionManagerProvider.get()
            return TemplateRepository(templateCache, userPreferences, dispatchers, templateApi, sessionManager)
        }

        @JvmStatic
        fun createFeatureConfig(component: AppComponentImpl): FeatureConfig {
            return FeatureConfig(component.remoteConfigSourceProvider.get(), 0)
        }
    }

    /**
     * A new instance on each call; nothing in this class keeps it.
     */
    fun featureConfig(): FeatureConfig {
        return FeatureConfig(remoteConfigSourceProvider.get(), 7)
    }

    fun animateDataSource(): AnimateDataSource {
        // The API and the service client each get the channel through a separate get() call.
        val remoteConfigSource = remoteConfigSourceProvider.get()
        val featureConfig = FeatureConfig(remoteConfigSource, 2)
        val channel = managedChannelProvider.get()
        val animateApi = AnimateApi(channel)
        val channel1 = managedChannelProvider.get()
        val animateServiceClient = AnimateServiceClient(channel1)
        return AnimateDataSource(featureConfig, animateApi, animateServiceClient)
    }

    fun homeConfig(): HomeConfig {
        val remoteConfigSource = remoteConfigSourceProvider.get()
        return HomeConfig(remoteConfigSource)
    }

    fun downloadRepository(): DownloadRepository {
        // The channel is passed three times: into MediaApi, into UploadApi, and on its own as the
        // last argument.
        return DownloadRepository(
            FileDownloader(okHttpClientProvider.get()),
            fileStorageProvider.get(),
            MediaApi(managedChannelProvider.get()),
            UploadApi(managedChannelProvider.get()),
            managedChannelProvider.get()
        )
    }

    /**
     * Built fresh per call on the remote config source, like HomeConfig and SubscriptionConfig.
     */
    fun editorConfig(): EditorConfig {
        val remoteConfigSource = remoteConfigSourceProvider.get()
        return EditorConfig(remoteConfigSource)
    }

    fun galleryFeatureConfig(): FeatureConfig {
        return FeatureConfig(remoteConfigSourceProvider.get(), 6)
    }

    fun mediaSaver(): MediaSaver {
        // Both savers are built on every call, though only one is returned: the one built with 1
        // below SDK 29, the one built with 0 from 29 up.
        val context = contextHolder.context
        Preconditions.checkNotNullFromProvides(context)
        val legacySaver = MediaStoreSaver(context, 1)
        Preconditions.checkNotNullFromProvides(context)
        val scopedSaver = MediaStoreSaver(context, 0)
        // Android 10 (API 29) and newer use the scoped-storage implementation.
        return if (Build.VERSION.SDK_INT >= 29) scopedSaver else legacySaver
    }

    fun subscriptionConfig(): SubscriptionConfig {
        val subscriptionConfig = SubscriptionConfig(remoteConfigSourceProvider.get())
        return subscriptionConfig
    }
}
