package app.main

import analytics.AnalyticsDestination
import analytics.AnalyticsTracker
import gift.GiftOfferState
import postcardresultdetails.PostcardResultDetailsViewModel
import postcardsresult.PostcardsResultViewModel
import giftoffer.GiftOfferViewModel
import analyticsbackend.AnalyticsBackend
import androidx.lifecycle.SavedStateHandle
import analytics.BillingAnalytics
import analytics.ReviveAnalytics
import app.billing.PurchaseManager
import app.carousel.CarouselViewModel
import app.category.CategoryViewModel
import app.dorlaren.PostcardTutorialViewModel
import app.offer.SubscriptionViewModel
import app.mivovia.analytics.MivoViaAnalytics
import onboardingfeatures.OnboardingFeaturesViewModel
import onboarding.pager.viewmodel.OnboardingPagerViewModel
import animatedtext.PagerCallback
import app.onboarding.quiz.QuizOnboardingViewModel
import app.onboarding.animate.AnimateUseCase
import usecase.AddOnboardingImageUseCase
import events.OnboardingAnalytics
import config.FeatureFlags
import app.analytics.events.ReviveEvents
import revive.app.feature.rateapp.RateAppViewModel
import products.ProductMapper
import remoteconfig.Config
import revive.app.feature.home.feature.avatars.AvatarsViewModel
import videocollection.VideoCollectionViewModel
import app.flow.retry.SubscriptionManager
import app.generation.ProfileViewModel
import app.home.ui.SearchViewModel
import favourites.FavouritesViewModel
import photos.SettingsDao
import photos.UserAvatarSource
import revive.app.core.data.local.ReviveDatabase
import settings.SettingsViewModel
import theme.DarkThemeSource
import appevents.AnalyticsEvents
import collections.CollectionRepository
import downloadprefs.PrefsStore
import downloads.DownloadManager
import home.HomeViewModel
import homeconfig.ConfigOverrides
import images.ImageLoader
import logging.Logger2
import preferences.UserPreferences
import screentracking.ScreenTracker
import time.TimeSource
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsModule
import app.instanceid.InstanceIdProvider
import app.lifecycle.ApplicationLifecycle
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet
import config.ConfigSource
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import debug.DebugLogger
import javax.inject.Provider
import startup.StartupTasks
import storage.LocalStore
import userproperties.UserPropertiesTracker

/**
 * The view-model component: one per view model, over the app component and the activity-retained
 * component, holding the view model's [savedStateHandle].
 */
class ViewModelGraph(
    @JvmField val appComponent: AppComponentImpl,
    @JvmField val module: ApplicationComponent,
    @JvmField val savedStateHandle: SavedStateHandle
) : ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

    // View-model bindings 31 and 32 (SwitchProvider builds the same once it joins the build).
    @JvmField
    val deferredProvider: Provider<Any> = Provider {
        ImmutableSet.of(
            AnalyticsBackend(
                appComponent.coroutineScopeProviderProvider.get() as CoroutineScopeProvider,
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
                appComponent.analyticsModuleProvider.get() as AnalyticsModule
            ),
            UserPropertiesTracker(
                appComponent.configSourceProvider.get() as ConfigSource,
                appComponent.coroutineScopeProviderProvider.get() as CoroutineScopeProvider
            ),
            DebugLogger(
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
                appComponent.networkFlipperPluginProvider.get() as NetworkFlipperPlugin,
                appComponent.configSourceProvider.get() as ConfigSource,
                appComponent.instanceIdProviderProvider.get() as InstanceIdProvider,
                appComponent.appDispatchersProvider.get() as AppDispatchers,
                appComponent.coroutineScopeProviderProvider.get() as CoroutineScopeProvider
            )
        )
    }

    @JvmField
    val t5f0Provider: Provider<Any> = Provider {
        MainViewModel(
            ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
            AppComponentImpl.userModelRepository(appComponent),
            appComponent.applicationLifecycleProvider.get() as ApplicationLifecycle,
            appComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
            appComponent.localStoreProvider.get() as LocalStore,
            appComponent.instanceIdProviderProvider.get() as InstanceIdProvider,
            StartupTasks(DoubleCheck.lazy(deferredProvider) as dagger.Lazy<Set<Any>>)
        )
    }

    /** The user's own photos (recently used), for Profile, Feed and face selection. */
    fun userAvatarSource(): UserAvatarSource =
        UserAvatarSource(appComponent.settingsDaoProvider.get() as SettingsDao)

    /** The avatars backend client; a new one per view model, so its trained-model cache is per screen. */
    fun rediffusionRepository(): rediffusion.RediffusionRepositoryLegacy =
        rediffusion.RediffusionRepositoryLegacy(appComponent.managedChannelProvider.get() as io.grpc.Channel)

    // View-model bindings 26 and 42, and the Search and Favourites tabs.
    @JvmField
    val a8pProvider: Provider<Any> = Provider {
        SettingsViewModel(
            appComponent.subscriptionManagerProvider.get() as SubscriptionManager,
            appComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
            DarkThemeSource(appComponent.localStoreProvider.get() as LocalStore)
        )
    }

    @JvmField
    val n9lProvider: Provider<Any> = Provider {
        ProfileViewModel(appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, userAvatarSource(), savedStateHandle)
    }

    @JvmField
    val searchProvider: Provider<Any> = Provider {
        val database = appComponent.databaseProvider.get() as ReviveDatabase
        SearchViewModel(database.motionDao(), database.recentSearchesDao(), appComponent.analyticsTrackerProvider.get() as AnalyticsTracker)
    }

    @JvmField
    val favouritesProvider: Provider<Any> = Provider {
        FavouritesViewModel((appComponent.databaseProvider.get() as ReviveDatabase).motionDao())
    }

    // View-model bindings 0 (AI-video feature), 15 (avatars feature) and 23 (greeting cards); the
    // bindings the avatars screen lacks so far are passed as null, as for Home.
    @JvmField
    val k8nProvider: Provider<Any> = Provider {
        VideoCollectionViewModel(
            appComponent.collectionRepositoryProvider.get() as CollectionRepository,
            AppComponentImpl.mivoViaRepository(appComponent),
            appComponent.featureFlags(),
            appComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
            timeSource(),
            savedStateHandle
        )
    }

    @JvmField
    val avatarsProvider: Provider<Any> = Provider {
        AvatarsViewModel(
            appComponent.collectionRepositoryProvider.get() as CollectionRepository,
            appComponent.purchaseManagerProvider.get() as PurchaseManager,
            null,
            AppComponentImpl.homeFeatureFlags(appComponent),
            appComponent.prefsStoreProvider.get() as PrefsStore,
            null,
            analyticsEvents(),
            null,
            null,
            savedStateHandle
        )
    }

    @JvmField
    val s8oProvider: Provider<Any> = Provider {
        PostcardTutorialViewModel(
            savedStateHandle,
            AnalyticsEvents(appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, 6),
            appComponent.collectionRepositoryProvider.get() as CollectionRepository,
            timeSource()
        )
    }

    // The blocker ("illinois") screen; its user id is the stored account's (CompositeHandler kind 6).
    @JvmField
    val blockerProvider: Provider<Any> = Provider {
        app.ui.screens.ScreenViewModel(
            appComponent.subscriptionManagerProvider.get() as SubscriptionManager,
            appComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
            app.handlers.CompositeHandler(appComponent.localStoreProvider.get() as LocalStore)
        )
    }

    // View-model binding 49 (rate-app sheet) and the onboarding features screen.
    @JvmField
    val rateAppProvider: Provider<Any> = Provider {
        RateAppViewModel(
            MivoViaAnalytics(appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, 1),
            appComponent.settingsStoreProvider.get() as UserPreferences
        )
    }

    @JvmField
    val onboardingFeaturesProvider: Provider<Any> = Provider {
        OnboardingFeaturesViewModel(
            appComponent.settingsStoreProvider.get() as UserPreferences,
            appComponent.analyticsTrackerProvider.get() as AnalyticsTracker
        )
    }

    @JvmField
    val onboardingAnimatedTextProvider: Provider<Any> = Provider {
        PagerCallback(savedStateHandle, appComponent.analyticsTrackerProvider.get() as AnalyticsTracker)
    }

    @JvmField
    val onboardingPagerProvider: Provider<Any> = Provider {
        OnboardingPagerViewModel(
            savedStateHandle,
            AddOnboardingImageUseCase(appComponent.localStoreProvider.get() as LocalStore),
            OnboardingAnalytics(ReviveEvents(appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, 0)),
            FeatureFlags(appComponent.configSourceProvider.get() as ConfigSource)
        )
    }

    // The onboarding processing screens (counter and customizing): SwitchProvider's ids 35/36
    // shape (saved state, use case, preferences, config, analytics events).
    @JvmField
    val quizOnboardingProvider: Provider<Any> = Provider {
        QuizOnboardingViewModel(
            savedStateHandle,
            AnimateUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule)),
            appComponent.settingsStoreProvider.get() as UserPreferences,
            FeatureFlags(appComponent.configSourceProvider.get() as ConfigSource),
            ReviveEvents(appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, 0)
        )
    }

    // View-model binding 33 (gift offer sheet): building it logs "popup_offer_shown", as
    // SwitchProvider's id 33 does.
    @JvmField
    val dblProvider: Provider<Any> = Provider {
        val analytics = appComponent.analyticsTrackerProvider.get() as AnalyticsTracker
        val offer = GiftOfferViewModel(GiftOfferState())
        analytics.track("popup_offer_shown", mapOf("session_id" to analytics.session.id), AnalyticsDestination.All)
        offer
    }

    // The greeting-card result screens' view models.
    @JvmField
    val postcardResultDetailsProvider: Provider<Any> = Provider {
        PostcardResultDetailsViewModel(savedStateHandle, AppComponentImpl.userModelRepository(appComponent))
    }

    @JvmField
    val postcardsResultProvider: Provider<Any> = Provider {
        PostcardsResultViewModel(savedStateHandle, AppComponentImpl.userModelRepository(appComponent))
    }

    // The greeting-card tutorial and photo picker.
    @JvmField
    val postcardTutorialScreenProvider: Provider<Any> = Provider {
        postcardtutorial.PostcardTutorialScreenViewModel(savedStateHandle)
    }

    @JvmField
    val postcardGalleryProvider: Provider<Any> = Provider {
        postcardgallery.PostcardGalleryViewModel(
            savedStateHandle,
            postcardgallery.CreatePostcardUseCase(
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule).contentResolver,
                appComponent.databaseProvider.get() as ReviveDatabase,
                appComponent.managedChannelProvider.get() as io.grpc.ManagedChannel,
            ),
            appComponent.subscriptionManagerProvider.get() as app.flow.retry.SubscriptionManager,
        )
    }

    // The avatars flow: selfie gallery (key H6.D), gender (T6.K) and pack details with the
    // generation progress (F6.l).
    @JvmField
    val avatarGalleryProvider: Provider<Any> = Provider {
        app.gallery.ui.GalleryViewModel(
            appComponent.contentResolverProvider.get() as android.content.ContentResolver,
            appComponent.localStoreProvider.get() as storage.LocalStore,
            savedStateHandle
        )
    }

    @JvmField
    val avatarGenderProvider: Provider<Any> = Provider {
        gender.AvatarGenderViewModel(
            rediffusionRepository(),
            app.obmetia.prefs.PrefsStore(appComponent.localStoreProvider.get() as storage.LocalStore),
            savedStateHandle
        )
    }

    @JvmField
    val avatarCollectionDetailsProvider: Provider<Any> = Provider {
        collectiondetails.AvatarCollectionDetailsViewModel(
            rediffusionRepository(),
            app.obmetia.prefs.PrefsStore(appComponent.localStoreProvider.get() as storage.LocalStore),
            savedStateHandle
        )
    }

    // View-model binding 6 (pack paywall). billingEvents is PurchaseManager's purchaseEvents; the
    // bindings it does not read (not-consumed purchases, recent photo sets, selfies) are null.
    @JvmField
    val paywallProvider: Provider<Any> = Provider {
        val purchaseManager = appComponent.purchaseManagerProvider.get() as PurchaseManager
        paywall.PaywallViewModel(
            appComponent.downloadManagerProvider.get() as DownloadManager,
            purchaseManager,
            null,
            purchaseManager.purchaseEvents,
            null,
            appComponent.prefsStoreProvider.get() as PrefsStore,
            savedStateHandle,
            analyticsEvents(),
            null
        )
    }

    // The category and subscription screens' view models.
    @JvmField
    val categoryProvider: Provider<Any> = Provider {
        CategoryViewModel(
            appComponent.collectionRepositoryProvider.get() as CollectionRepository,
            AppComponentImpl.mivoViaRepository(appComponent),
            appComponent.featureFlags(),
            appComponent.subscriptionManagerProvider.get() as SubscriptionManager,
            appComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
            timeSource(),
            savedStateHandle
        )
    }

    @JvmField
    val carouselProvider: Provider<Any> = Provider {
        CarouselViewModel(
            (appComponent.databaseProvider.get() as ReviveDatabase).motionDao(),
            appComponent.collectionRepositoryProvider.get() as CollectionRepository,
            appComponent.subscriptionManagerProvider.get() as SubscriptionManager,
            appComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
            savedStateHandle
        )
    }

    @JvmField
    val subscriptionProvider: Provider<Any> = Provider {
        SubscriptionViewModel(
            appComponent.subscriptionManagerProvider.get() as SubscriptionManager,
            BillingAnalytics(appComponent.analyticsTrackerProvider.get() as AnalyticsTracker),
            ReviveAnalytics(appComponent.analyticsTrackerProvider.get() as AnalyticsTracker),
            Config(appComponent.configSourceProvider.get() as ConfigSource, appComponent.subscriptionManagerProvider.get() as SubscriptionManager),
            ProductMapper(),
            savedStateHandle
        )
    }

    /** A screen's analytics events (a new instance per call). */
    fun analyticsEvents(): AnalyticsEvents =
        AnalyticsEvents(appComponent.analyticsTrackerProvider.get() as AnalyticsTracker)

    // View-model binding 25. The bindings it lacks so far (avatar sources, recent-model
    // providers, billing events) are passed as null; the home layout does not read them.
    @JvmField
    val w8eProvider: Provider<Any> = Provider {
        val component = appComponent
        HomeViewModel(
            component.collectionRepositoryProvider.get() as CollectionRepository,
            component.downloadManagerProvider.get() as DownloadManager,
            component.subscriptionManagerProvider.get() as SubscriptionManager,
            component.purchaseManagerProvider.get() as PurchaseManager,
            ScreenTracker(
                component.analyticsTrackerProvider.get() as AnalyticsTracker,
                component.collectionRepositoryProvider.get() as CollectionRepository
            ),
            analyticsEvents(),
            ConfigOverrides(component.configSourceProvider.get() as ConfigSource, component.featureFlags()),
            component.mediaFeatureFlags(),
            AppComponentImpl.homeFeatureFlags(component),
            component.featureFlags(),
            AppComponentImpl.mivoViaRepository(component),
            component.settingsStoreProvider.get() as UserPreferences,
            component.prefsStoreProvider.get() as PrefsStore,
            // SwitchProvider's avatarUploadSelectionSource: binding 50, the one singleton binding
            // no other name takes. Building it runs NewContentScheduler's rescheduling.
            component.newContentSchedulerProvider.get(),
            null,
            component.videoBloomCompositeFactoryProvider.get() as ImageLoader,
            null,
            null,
            null,
            Logger2(timeSource()),
            null,
            null,
            null
        )
    }

    // The AI-video processing, result, tips and wrong-photo screens.
    @JvmField
    val mivoViaProcessingProvider: Provider<Any> = Provider {
        aivideoprocessing.MivoViaProcessingViewModel(
            app.handlers.CompositeHandler(appComponent.managedChannelProvider.get() as io.grpc.ManagedChannel),
            (appComponent.databaseProvider.get() as ReviveDatabase).mivoViaDao(),
            AppComponentImpl.mivoViaRepository(appComponent),
            appComponent.subscriptionManagerProvider.get() as SubscriptionManager,
            ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule).contentResolver,
            appComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
            timeSource(),
            savedStateHandle
        )
    }

    @JvmField
    val mivoViaResultProvider: Provider<Any> = Provider {
        app.mivovia.result.MivoViaResultViewModel(
            AppComponentImpl.mivoViaRepository(appComponent),
            appComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
            savedStateHandle
        )
    }

    @JvmField
    val mivoViaGalleryProvider: Provider<Any> = Provider {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule)
        val dispatchers = appComponent.appDispatchersProvider.get() as AppDispatchers
        mivovia.gallery.processing.MivoViaGalleryViewModel(
            mapper.UriMapper(),
            appComponent.storageManagerProvider.get() as imageloader.StorageManager,
            appComponent.preferenceStoreProvider.get() as preferences.PreferenceStore,
            appComponent.subscriptionManagerProvider.get() as SubscriptionManager,
            obmetia.recents.GetFacesCountUseCase(context, dispatchers),
            faceselection.FaceSelector(context, dispatchers),
            gallery.ImageSimilarityChecker(context, dispatchers),
            appComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
            savedStateHandle
        )
    }

    @JvmField
    val mivoViaTipsProvider: Provider<Any> = Provider {
        aivideotips.MivoViaTipsViewModel(appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, savedStateHandle)
    }

    @JvmField
    val mivoViaWrongPhotoProvider: Provider<Any> = Provider {
        aivideowrongphoto.MivoViaWrongPhotoViewModel(appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, savedStateHandle)
    }

    // The face animation flow's view models (place-face, image processing, result, feature screens).
    @JvmField
    val placeFaceProvider: Provider<Any> = Provider {
        ui.compose.wrappers2.PlaceFaceViewModel(
            savedStateHandle,
            ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
            appComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
            userAvatarSource()
        )
    }

    @JvmField
    val k6kProvider: Provider<Any> = Provider {
        app.preview.state.PreviewViewModel(
            appComponent.preferenceStoreProvider.get() as preferences.PreferenceStore,
            savedStateHandle,
            appComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
            app.handlers.CompositeHandler(appComponent.managedChannelProvider.get() as io.grpc.ManagedChannel),
            appComponent.subscriptionManagerProvider.get() as SubscriptionManager,
            ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule).cacheDir
        )
    }

    @JvmField
    val resultProvider: Provider<Any> = Provider {
        resultscreen.ResultViewModel(
            savedStateHandle,
            appComponent.subscriptionManagerProvider.get() as SubscriptionManager,
            appComponent.analyticsTrackerProvider.get() as AnalyticsTracker
        )
    }

    @JvmField
    val faceAnimationProvider: Provider<Any> = Provider {
        faceanimation.FaceAnimationViewModel(
            appComponent.collectionRepositoryProvider.get() as CollectionRepository,
            appComponent.subscriptionManagerProvider.get() as SubscriptionManager,
            appComponent.analyticsTrackerProvider.get() as AnalyticsTracker
        )
    }

    @JvmField
    val lipSyncProvider: Provider<Any> = Provider {
        lipsync.LipSyncViewModel(appComponent.analyticsTrackerProvider.get() as AnalyticsTracker)
    }

    @JvmField
    val revoiceProvider: Provider<Any> = Provider {
        revoicescreen.RevoiceViewModel(savedStateHandle, appComponent.analyticsTrackerProvider.get() as AnalyticsTracker)
    }

    @JvmField
    val generationProvider: Provider<Any> = Provider {
        val config = appComponent.configSourceProvider.get() as ConfigSource
        val prefs = app.obmetia.prefs.PrefsStore(appComponent.localStoreProvider.get() as LocalStore)
        app.generation.GenerationViewModel(
            appComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
            ReviveEvents(appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, 0),
            ReviveEvents(appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, 0),
            AppComponentImpl.userModelRepository(appComponent),
            appComponent.downloadManagerProvider.get() as DownloadManager,
            appComponent.collectionRepositoryProvider.get() as CollectionRepository,
            prefs,
            app.obmetia.usecase.DownloadScheduler(rediffusionRepository()),
            app.config.GetFeatureUseCase(config, content.KEY_POSTCARDS_REJECTED),
            app.purchases.ObserveNotConsumedPurchaseUseCase(appComponent.purchaseManagerProvider.get() as PurchaseManager),
            AppComponentImpl.mivoViaRepository(appComponent),
            MivoViaAnalytics(appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, 1),
            app.config.GetFeatureUseCase(config, content.KEY_AI_VIDEO_ENABLED),
            app.config.GetFeatureUseCase(config, content.KEY_AI_AVATARS_REJECTED),
            appComponent.instanceIdProviderProvider.get() as InstanceIdProvider
        )
    }

    // Keyed by view-model class name, as ViewModelKeyMap lists them.
    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
        LazyClassKeyMap.of(
            ImmutableMap.builder<String, Provider<ViewModel>>()
                .put("app.main.MainViewModel", t5f0Provider as Provider<ViewModel>)
                .put("home.HomeViewModel", w8eProvider as Provider<ViewModel>)
                .put("settings.SettingsViewModel", a8pProvider as Provider<ViewModel>)
                .put("app.generation.ProfileViewModel", n9lProvider as Provider<ViewModel>)
                .put("app.home.ui.SearchViewModel", searchProvider as Provider<ViewModel>)
                .put("favourites.FavouritesViewModel", favouritesProvider as Provider<ViewModel>)
                .put("videocollection.VideoCollectionViewModel", k8nProvider as Provider<ViewModel>)
                .put("revive.app.feature.home.feature.avatars.AvatarsViewModel", avatarsProvider as Provider<ViewModel>)
                .put("app.dorlaren.PostcardTutorialViewModel", s8oProvider as Provider<ViewModel>)
                .put("app.category.CategoryViewModel", categoryProvider as Provider<ViewModel>)
                .put("app.carousel.CarouselViewModel", carouselProvider as Provider<ViewModel>)
                .put("app.offer.SubscriptionViewModel", subscriptionProvider as Provider<ViewModel>)
                .put("revive.app.feature.rateapp.RateAppViewModel", rateAppProvider as Provider<ViewModel>)
                .put("onboardingfeatures.OnboardingFeaturesViewModel", onboardingFeaturesProvider as Provider<ViewModel>)
                .put("onboarding.pager.viewmodel.OnboardingPagerViewModel", onboardingPagerProvider as Provider<ViewModel>)
                .put("animatedtext.PagerCallback", onboardingAnimatedTextProvider as Provider<ViewModel>)
                .put("giftoffer.GiftOfferViewModel", dblProvider as Provider<ViewModel>)
                .put("app.onboarding.quiz.QuizOnboardingViewModel", quizOnboardingProvider as Provider<ViewModel>)
                .put("postcardresultdetails.PostcardResultDetailsViewModel", postcardResultDetailsProvider as Provider<ViewModel>)
                .put("postcardsresult.PostcardsResultViewModel", postcardsResultProvider as Provider<ViewModel>)
                .put("aivideoprocessing.MivoViaProcessingViewModel", mivoViaProcessingProvider as Provider<ViewModel>)
                .put("app.mivovia.result.MivoViaResultViewModel", mivoViaResultProvider as Provider<ViewModel>)
                .put("mivovia.gallery.processing.MivoViaGalleryViewModel", mivoViaGalleryProvider as Provider<ViewModel>)
                .put("aivideotips.MivoViaTipsViewModel", mivoViaTipsProvider as Provider<ViewModel>)
                .put("aivideowrongphoto.MivoViaWrongPhotoViewModel", mivoViaWrongPhotoProvider as Provider<ViewModel>)
                .put("postcardtutorial.PostcardTutorialScreenViewModel", postcardTutorialScreenProvider as Provider<ViewModel>)
                .put("postcardgallery.PostcardGalleryViewModel", postcardGalleryProvider as Provider<ViewModel>)
                .put("app.gallery.ui.GalleryViewModel", avatarGalleryProvider as Provider<ViewModel>)
                .put("gender.AvatarGenderViewModel", avatarGenderProvider as Provider<ViewModel>)
                .put("collectiondetails.AvatarCollectionDetailsViewModel", avatarCollectionDetailsProvider as Provider<ViewModel>)
                .put("ui.compose.wrappers2.PlaceFaceViewModel", placeFaceProvider as Provider<ViewModel>)
                .put("app.preview.state.PreviewViewModel", k6kProvider as Provider<ViewModel>)
                .put("resultscreen.ResultViewModel", resultProvider as Provider<ViewModel>)
                .put("faceanimation.FaceAnimationViewModel", faceAnimationProvider as Provider<ViewModel>)
                .put("lipsync.LipSyncViewModel", lipSyncProvider as Provider<ViewModel>)
                .put("revoicescreen.RevoiceViewModel", revoiceProvider as Provider<ViewModel>)
                .put("paywall.PaywallViewModel", paywallProvider as Provider<ViewModel>)
                .put("app.generation.GenerationViewModel", generationProvider as Provider<ViewModel>)
                .put("app.ui.screens.ScreenViewModel", blockerProvider as Provider<ViewModel>)
                .build()
        )

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = ImmutableMap.of()

    companion object {
        /** The clock view models get. */
        @JvmStatic
        fun timeSource(): TimeSource = TimeSource()
    }

    class Builder(
        private val appComponent: AppComponentImpl,
        private val module: ApplicationComponent
    ) : ViewModelComponentBuilder {
        private var savedStateHandle: SavedStateHandle? = null

        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { savedStateHandle = handle }

        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

        override fun build(): ViewModelComponent = ViewModelGraph(appComponent, module, savedStateHandle!!)
    }
}
