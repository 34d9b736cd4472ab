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
    val dispatchersProvider: R4.c_2<AppDispatchers>
    val binding4Provider: R4.c_2<Any>
    val appCoroutineScopeProvider: R4.c_2<AppCoroutineScope>
    val binding3Provider: R4.c_2<Any>
    val binding2Provider: R4.c_2<Any>
    val binding0Provider: R4.c_2<Any>
    val binding6Provider: R4.c_2<Any>
    val binding7Provider: R4.c_2<Any>
    val fileStorageProvider: R4.c_2<FileStorage>
    val binding9Provider: R4.c_2<Any>
    val remoteConfigSourceProvider: r2.b_2<RemoteConfigSource>
    /**
     * Kept as a bare SwitchingProvider rather than wrapped like most fields; bindings 25 and 41
     * are held the same way.
     */
    val binding11Provider: SwitchingProvider<Any>
    val binding12Provider: R4.c_2<Any>
    val binding14Provider: R4.c_2<Any>
    val notifierProvider: R4.c_2<Notifier>
    val reviveDatabaseProvider: R4.c_2<ReviveDatabase>
    val binding18Provider: R4.c_2<Any>
    val managedChannelProvider: r2.b_2<ManagedChannel>
    val binding21Provider: R4.c_2<Any>
    val binding20Provider: R4.c_2<Any>
    val binding19Provider: R4.c_2<Any>
    val binding24Provider: R4.c_2<Any>
    val binding26Provider: R4.c_2<Any>
    val binding25Provider: SwitchingProvider<Any>
    val binding23Provider: R4.c_2<Any>
    val binding22Provider: R4.c_2<Any>
    val binding17Provider: R4.c_2<Any>
    val binding28Provider: R4.c_2<Any>
    val binding29Provider: R4.c_2<Any>
    val binding30Provider: R4.c_2<Any>
    val sessionManagerProvider: R4.c_2<SessionManager>
    val binding33Provider: R4.c_2<Any>
    val binding32Provider: R4.c_2<Any>
    val userPreferencesProvider: R4.c_2<UserPreferences>
    val creditsRepositoryProvider: R4.c_2<CreditsRepository>
    val accountRepositoryProvider: R4.c_2<AccountRepository>
    val binding36Provider: R4.c_2<Any>
    val binding37Provider: R4.c_2<Any>
    val usageLimiterProvider: R4.c_2<UsageLimiter>
    val templateStoreProvider: R4.c_2<TemplateStore>
    val binding41Provider: SwitchingProvider<Any>
    val okHttpClientProvider: R4.c_2<OkHttpClient>
    val downloadDataSourceProvider: R4.c_2<DownloadDataSource>
    val binding44Provider: R4.c_2<Any>
    val binding43Provider: R4.c_2<Any>
    val binding45Provider: R4.c_2<Any>
    val binding47Provider: R4.c_2<Any>
    val binding46Provider: R4.c_2<Any>
    val binding48Provider: R4.c_2<Any>
    val binding49Provider: R4.c_2<Any>
    val binding50Provider: R4.c_2<Any>
    val binding52Provider: R4.c_2<Any>
    val binding51Provider: R4.c_2<Any>
    val binding53Provider: R4.c_2<Any>
    val binding54Provider: R4.c_2<Any>

    /**
     * Assignment order here differs from binding id order (4 before 3, 27 after 30). The component
     * is passed to every provider before all fields are assigned, so reading a later field during
     * this block would find null.
     */
    init {
        dispatchersProvider = kotlin.text.g_2.c(this, 1)
        binding4Provider = kotlin.text.g_2.c(this, 4)
        appCoroutineScopeProvider = kotlin.text.g_2.c(this, 5)
        binding3Provider = kotlin.text.g_2.c(this, 3)
        binding2Provider = kotlin.text.g_2.c(this, 2)
        // Binding 0 goes through R4.d_2.a, unlike the R4.a_2.a wrapping used for 8, 12, 14, 31,
        // 32, 33, 46 and 51.
        binding0Provider = R4.d_2.a(SwitchingProvider(this, 0))
        binding6Provider = kotlin.text.g_2.c(this, 6)
        binding7Provider = kotlin.text.g_2.c(this, 7)
        fileStorageProvider = R4.a_2.a(SwitchingProvider(this, 8))
        binding9Provider = kotlin.text.g_2.c(this, 9)
        // Created empty so the field exists before binding 11 is built; it receives its delegate,
        // binding 10, only after that.
        remoteConfigSourceProvider = r2.b_2()
        binding11Provider = SwitchingProvider(this, 11)
        // The remote config source is wired through a delegate so that bindings created before it can refer to it.
        val remoteConfigSourceDelegate: R4.c_2<RemoteConfigSource> = kotlin.text.g_2.c(this, 10)
        // A holder whose b is already set throws IllegalStateException, so each holder is filled
        // exactly once.
        if (remoteConfigSourceProvider.b != null) {
            throw IllegalStateException()
        }
        remoteConfigSourceProvider.b = remoteConfigSourceDelegate
        binding12Provider = R4.a_2.a(SwitchingProvider(this, 12))
        binding14Provider = R4.a_2.a(SwitchingProvider(this, 14))
        notifierProvider = kotlin.text.g_2.c(this, 13)
        reviveDatabaseProvider = kotlin.text.g_2.c(this, 15)
        binding18Provider = kotlin.text.g_2.c(this, 18)
        // Created empty before bindings 17 to 26 are built, and given binding 16 only after them;
        // its b stays null until then.
        managedChannelProvider = r2.b_2()
        binding21Provider = kotlin.text.g_2.c(this, 21)
        binding20Provider = kotlin.text.g_2.c(this, 20)
        binding19Provider = kotlin.text.g_2.c(this, 19)
        binding24Provider = kotlin.text.g_2.c(this, 24)
        binding26Provider = kotlin.text.g_2.c(this, 26)
        binding25Provider = SwitchingProvider(this, 25)
        binding23Provider = kotlin.text.g_2.c(this, 23)
        binding22Provider = kotlin.text.g_2.c(this, 22)
        binding17Provider = kotlin.text.g_2.c(this, 17)
        // Same delegate wiring for the gRPC channel.
        val managedChannelDelegate: R4.c_2<ManagedChannel> = kotlin.text.g_2.c(this, 16)
        // Same single-assignment guard as for the remote config holder.
        if (managedChannelProvider.b != null) {
            throw IllegalStateException()
        }
        managedChannelProvider.b = managedChannelDelegate
        binding28Provider = kotlin.text.g_2.c(this, 28)
        binding29Provider = kotlin.text.g_2.c(this, 29)
        binding30Provider = kotlin.text.g_2.c(this, 30)
        sessionManagerProvider = kotlin.text.g_2.c(this, 27)
        binding33Provider = R4.a_2.a(SwitchingProvider(this, 33))
        binding32Provider = R4.a_2.a(SwitchingProvider(this, 32))
        userPreferencesProvider = kotlin.text.g_2.c(this, 34)
        creditsRepositoryProvider = R4.a_2.a(SwitchingProvider(this, 31))
        accountRepositoryProvider = kotlin.text.g_2.c(this, 35)
        binding36Provider = kotlin.text.g_2.c(this, 36)
        binding37Provider = kotlin.text.g_2.c(this, 37)
        usageLimiterProvider = kotlin.text.g_2.c(this, 38)
        templateStoreProvider = kotlin.text.g_2.c(this, 39)
        binding41Provider = SwitchingProvider(this, 41)
        okHttpClientProvider = kotlin.text.g_2.c(this, 40)
        downloadDataSourceProvider = kotlin.text.g_2.c(this, 42)
        binding44Provider = kotlin.text.g_2.c(this, 44)
        binding43Provider = kotlin.text.g_2.c(this, 43)
        binding45Provider = kotlin.text.g_2.c(this, 45)
        binding47Provider = kotlin.text.g_2.c(this, 47)
        binding46Provider = R4.a_2.a(SwitchingProvider(this, 46))
        binding48Provider = kotlin.text.g_2.c(this, 48)
        binding49Provider = kotlin.text.g_2.c(this, 49)
        binding50Provider = kotlin.text.g_2.c(this, 50)
        binding52Provider = kotlin.text.g_2.c(this, 52)
        binding51Provider = R4.a_2.a(SwitchingProvider(this, 51))
        binding53Provider = kotlin.text.g_2.c(this, 53)
        binding54Provider = kotlin.text.g_2.c(this, 54)
    }

    companion object {

        @JvmStatic
        fun contentRepository(component: AppComponentImpl): ContentRepository {
            val database = component.reviveDatabaseProvider.get()
            val contentDao = database.contentDao()
            a.a_2.g(contentDao)
            val database1 = component.reviveDatabaseProvider.get()
            val contentItemDao = database1.contentItemDao()
            a.a_2.g(contentItemDao)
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
            a.a_2.g(galleryDao)
            val database1 = component.reviveDatabaseProvider.get()
            val galleryItemDao = database1.galleryItemDao()
            a.a_2.g(galleryItemDao)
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
            a.a_2.g(templateDao)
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
        a.a_2.g(context)
        val legacySaver = MediaStoreSaver(context, 1)
        a.a_2.g(context)
        val scopedSaver = MediaStoreSaver(context, 0)
        // Android 10 (API 29) and newer use the scoped-storage implementation.
        return if (Build.VERSION.SDK_INT >= 29) scopedSaver else legacySaver
    }

    fun subscriptionConfig(): SubscriptionConfig {
        val subscriptionConfig = SubscriptionConfig(remoteConfigSourceProvider.get())
        return subscriptionConfig
    }
}
