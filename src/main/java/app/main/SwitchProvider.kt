/*
 * Acts as one Dagger Provider<Any> per binding id: get() switches on providerId and constructs the
 * object that id stands for. That object is usually a screen view model, sometimes an assisted
 * factory, and at id 32 a three-element set. Dependencies come from the two fields. component (an
 * AppComponentImpl) has provider fields that are read with get() and cast. module (a
 * ViewModelGraph) supplies the SavedStateHandle, factory providers and helper methods, and some
 * nested objects are wired from module.appComponent instead. Factory ids wrap this same instance,
 * and several view models receive a factory of that type through a module.*FactoryProvider field.
 */
package app.main

import lipsync.LipSyncViewModel
import account.AccountViewModel
import accountapi.AccountApi
import accountdata.AccountRepository
import analytics.AnalyticsTracker
import tracking.SessionCache
import analytics.AnalyticsDestination
import analyticsbackend.AnalyticsBackend
import app.analytics.AnalyticsModule
import app.analytics.events.ReviveEvents
import avatarapi.AvatarApi
import avatarcreator.AvatarCreatorViewModel
import avatarimport.AvatarImportViewModel
import avatarlist.AvatarListViewModel
import newcontent.NewContentScheduler
import billing.BillingStateHolder
import checkout.CheckoutViewModel
import cleanup.CleanupViewModel
import collections.CollectionCache
import collections.CollectionRepository
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.google.common.collect.ImmutableSet
import app.gallery.ui.GalleryViewModel
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import customavatar.AvatarSource
import customavatar.CustomAvatarSource
import debug.DebugLogger
import revoicescreen.RevoiceViewModel
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import downloads.DownloadManager
import downloadsscreen.DownloadsViewModel
import usecase.AddOnboardingImageUseCase
import app.mivovia.analytics.MivoViaAnalytics
import eventtracking.EventTracker
import export.ExportViewModel
import facecapture.FaceCaptureViewModel
import facecheck.FaceCheckViewModel
import aivideowrongphoto.MivoViaWrongPhotoViewModel
import facepicker.FacePickerViewModel
import facereference.FaceReferenceSource
import faces.FaceAccessChecker
import faces.FaceFeedLoader
import faceswap.FaceSwapViewModel
import postcardsresult.PostcardsResultViewModel
import feeds.FeedRepository
import app.dorlaren.PostcardTutorialViewModel
import feeditems.FeedItemFactory
import feedscreen.FeedViewModel
import content.FeatureFlagSource
import mivovia.gallery.processing.MivoViaGalleryViewModel
import generation.GenerationStateMachine
import gift.GiftOfferState
import giftoffer.GiftOfferViewModel
import home.HomeViewModel
import app.instanceid.InstanceIdProvider
import aivideotips.MivoViaTipsViewModel
import invite.InviteViewModel
import io.grpc.ManagedChannel
import java.util.Objects
import library.LibraryViewModel
import app.lifecycle.ApplicationLifecycle
import storage.LocalStore
import logging.Logger2
import mapper.UriMapper
import offers.OfferShownDate
import onboarding.OnboardingViewModel
import homeconfig.ConfigOverrides
import animatedtext.PagerCallback
import paywall.PaywallViewModel
import app.generation.GenerationViewModel
import preferences.PreferenceStore
import app.obmetia.prefs.PrefsStore
import app.preview.state.PreviewViewModel
import app.generation.ProfileViewModel
import progress.GenerationProgressViewModel
import app.billing.PurchaseManager
import obmetia.recents.RecentUserModelsProvider
import referral.ReferralViewModel
import contentsource.ContentProviderSource
import config.ConfigSource
import resultscreen.ResultViewModel
import revive.app.core.data.local.ReviveDatabase
import revive.app.feature.home.feature.avatars.AvatarsViewModel
import revive.app.feature.rateapp.RateAppViewModel
import app.obmetia.usecase.DownloadScheduler
import screentracking.ScreenTracker
import onboarding.pager.viewmodel.OnboardingPagerViewModel
import selfie.SelfieUploadUseCase
import selfieupload.SelfieUploadViewModel
import session.SessionStore
import settings.SettingsStore
import settings.SettingsViewModel
import share.ShareViewModel
import imageloader.StorageManager
import stylepicker.StylePickerViewModel
import app.flow.retry.SubscriptionManager
import templates.TemplatesViewModel
import app.onboarding.quiz.QuizOnboardingViewModel
import theme.DarkThemeSource
import time.TimeSource
import upgrade.UpgradeViewModel
import uploadconfig.UploadConfig
import images.ImageLoader
import httpclient.HttpClientWrapper
import videocollection.VideoCollectionViewModel
import videopreview.VideoPreviewViewModel
import postcardtutorial.PostcardTutorialScreenViewModel

class SwitchProvider(
  @JvmField val component: AppComponentImpl,
  @JvmField val module: ViewModelGraph,
  @JvmField val providerId: Int,
) : Provider<Any> {
  /**
   * Each "as X" cast throws ClassCastException if a provider yields an object of another type. An
   * exception from any provider or constructor leaves get() unchanged, so a broken binding fails
   * only the ids that read it.
   */
  override fun get(): Any {
    // providerId is fixed per instance, and each call builds a new object for that id. An id
    // outside 0..76 reaches the else branch, which throws AssertionError carrying the id.
    return when (providerId) {
      // Static helpers such as AppComponentImpl.mivoViaRepository(component) take the graph as an
      // argument instead of being provider fields. ViewModelGraph.timeSource() is called without a
      // graph instance. module.savedStateHandle ties the view model to this ViewModelGraph's saved
      // state, so the same class built from another graph gets different saved state.
      0 -> VideoCollectionViewModel(
        component.collectionRepositoryProvider.get() as CollectionRepository,
        AppComponentImpl.mivoViaRepository(component),
        component.featureFlags(),
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        ViewModelGraph.timeSource(),
        module.savedStateHandle
      )
      // The context comes from ApplicationContextModule_ProvideContextFactory.provideContext, which
      // checks it for null and hands back the same context object unchanged. The same pattern
      // recurs wherever applicationContextModule is read.
      1 -> MivoViaGalleryViewModel(
        UriMapper(),
        component.storageManagerProvider.get() as StorageManager,
        component.preferenceStoreProvider.get() as PreferenceStore,
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        RecentUserModelsProvider(
          ApplicationContextModule_ProvideContextFactory.provideContext(module.appComponent.applicationContextModule),
          module.appComponent.appDispatchersProvider.get() as AppDispatchers
        ),
        module.selectedFacesHolder(),
        AppComponentImpl.similarityChecker(component),
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        module.savedStateHandle
      )
      // The GenerationStateMachine is constructed inside this branch, so every
      // GenerationProgressViewModel gets its own. Its repository, HTTP client, subscription
      // manager and dispatchers are read from module.appComponent, while the analytics tracker
      // passed beside it comes from component.
      2 -> GenerationProgressViewModel(
        GenerationStateMachine(
          AppComponentImpl.mivoViaRepository(module.appComponent),
          module.appComponent.httpEngineProvider.get() as HttpClientWrapper,
          module.appComponent.subscriptionManagerProvider.get() as SubscriptionManager,
          module.appComponent.appDispatchersProvider.get() as AppDispatchers
        ),
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        module.savedStateHandle
      )
      // SelfieUploadUseCase is built inline with a trailing 1, while id 47 builds it with 0. Ids 4
      // and 71 obtain one through module.selfieUploadUseCase(0), and id 69 through
      // module.selfieUploadUseCase(1). The integer is passed through unchanged, so moving a screen
      // between these call sites must keep its value.
      3 -> SelfieUploadViewModel(
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        SelfieUploadUseCase(
          ApplicationContextModule_ProvideContextFactory.provideContext(module.appComponent.applicationContextModule),
          module.selfieRepository(),
          module.appComponent.metadataRepositoryProvider.get() as ContentProviderSource,
          module.appComponent.avatarRepository(),
          module.appComponent.appDispatchersProvider.get() as AppDispatchers,
          1
        ),
        component.settingsStoreProvider.get() as SettingsStore,
        module.savedStateHandle
      )
      // managedChannelProvider.get() is called twice, once for SwapDataSource and once for
      // CompositeHandler, so whether both share one channel depends on that provider's scoping.
      // The cacheDir argument is read from the application context when the view model is built,
      // not looked up later.
      4 -> PreviewViewModel(
        component.preferenceStoreProvider.get() as PreferenceStore,
        module.savedStateHandle,
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        swap.SwapRepository(
          component.createContentConfig(),
          datasource.SwapDataSource(component.managedChannelProvider.get() as ManagedChannel),
          app.handlers.CompositeHandler(component.managedChannelProvider.get() as ManagedChannel)
        ),
        module.selfieUploadUseCase(0),
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule).cacheDir
      )
      // Needs only the saved state and the analytics tracker, so it can be built without any
      // repository or network provider being resolved.
      5 -> RevoiceViewModel(
        module.savedStateHandle,
        component.analyticsTrackerProvider.get() as AnalyticsTracker
      )
      // Takes both notConsumedBillingEvents and billingEvents from module through static
      // ViewModelGraph helpers, in that order, ahead of the recent-user-models source. Swapping
      // the two would still compile only if they share a type, so keep the order matched to
      // PaywallViewModel's constructor.
      6 -> PaywallViewModel(
        component.downloadManagerProvider.get() as DownloadManager,
        component.purchaseManagerProvider.get() as PurchaseManager,
        ViewModelGraph.notConsumedBillingEvents(module),
        ViewModelGraph.billingEvents(module),
        ViewModelGraph.recentUserModelsProvider(module),
        component.prefsStoreProvider.get() as PrefsStore,
        module.savedStateHandle,
        module.analyticsEvents(),
        module.selfieRepository()
      )
      // Unlike most screens here it takes no savedStateHandle, so nothing from this graph's saved
      // state reaches it.
      7 -> DownloadsViewModel(
        component.downloadManagerProvider.get() as DownloadManager,
        component.prefsStoreProvider.get() as PrefsStore,
        module.analyticsEvents()
      )
      // The ShareAssistedFactory read from module.shareFactoryProvider is the type id 9 builds
      // around this provider. The cast fails if that provider yields anything else.
      8 -> ShareViewModel(
        component.settingsStoreProvider.get() as SettingsStore,
        module.savedStateHandle,
        module.shareFactoryProvider.get() as ShareAssistedFactory
      )
      // The factory holds this SwitchProvider (providerId 9) and, through it, the same component
      // and module that built the view model at id 8.
      9 -> ShareAssistedFactory(this)
      // This branch is a block whose last expression, the CheckoutViewModel, is the value returned
      // from get().
      10 -> {
        // parent is module.appComponent. The BillingStateHolder's HTTP client and dispatchers come
        // from it, while the view model's other dependencies come from component.
        val parent = module.appComponent
        // A new BillingStateHolder is made on each call and handed only to this CheckoutViewModel,
        // so two checkout screens built here do not share billing state through this path.
        val billingState = BillingStateHolder(parent.httpEngineProvider.get() as HttpClientWrapper, module.selectedFacesHolder(),
                parent.appDispatchersProvider.get() as AppDispatchers)
        // The last argument reads a CheckoutAssistedFactory, the type built at id 11 from this
        // provider.
        CheckoutViewModel(
          billingState,
          component.prefsStoreProvider.get() as PrefsStore,
          component.purchaseManagerProvider.get() as PurchaseManager,
          AppComponentImpl.homeFeatureFlags(component),
          module.savedStateHandle,
          ViewModelGraph.billingEvents(module),
          module.checkoutFactoryProvider.get() as CheckoutAssistedFactory
        )
      }
      // Wraps this provider instance so the factory works from the same graphs as the checkout
      // view model.
      11 -> CheckoutAssistedFactory(this)
      // preparedAvatarDataSource and timeSource come from ViewModelGraph statics, and
      // customAvatarSource and selfieRepository from module instance methods. The twelve arguments
      // must stay in AvatarImportViewModel's constructor order because several share
      // provider-backed types only by cast.
      12 -> AvatarImportViewModel(
        component.downloadManagerProvider.get() as DownloadManager,
        module.selfieRepository(),
        module.customAvatarSource(),
        module.savedStateHandle,
        module.analyticsEvents(),
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        component.collectionRepositoryProvider.get() as CollectionRepository,
        ViewModelGraph.preparedAvatarDataSource(module),
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        component.storageManagerProvider.get() as StorageManager,
        component.settingsStoreProvider.get() as SettingsStore,
        ViewModelGraph.timeSource()
      )
      // The only dependencies are the saved state and an InviteAssistedFactory, the type id 14
      // builds.
      13 -> InviteViewModel(
        module.savedStateHandle,
        module.inviteFactoryProvider.get() as InviteAssistedFactory
      )
      // Same pattern as the other factory ids: the factory is built on this provider and carries
      // its component and module.
      14 -> InviteAssistedFactory(this)
      // Uses the same billing helpers as ids 6 and 25 (notConsumedBillingEvents and
      // billingEvents), plus avatarUpdateSource, all resolved from module at construction time.
      15 -> AvatarsViewModel(
        component.collectionRepositoryProvider.get() as CollectionRepository,
        component.purchaseManagerProvider.get() as PurchaseManager,
        ViewModelGraph.notConsumedBillingEvents(module),
        AppComponentImpl.homeFeatureFlags(component),
        component.prefsStoreProvider.get() as PrefsStore,
        ViewModelGraph.recentUserModelsProvider(module),
        module.analyticsEvents(),
        ViewModelGraph.billingEvents(module),
        ViewModelGraph.avatarUpdateSource(module),
        module.savedStateHandle
      )
      // UriMapper, SessionStore and UploadConfig are constructed inline, so each GalleryViewModel
      // gets its own instances. The AvatarCreationAssistedFactory comes from
      // module.avatarCreationFactoryProvider, the type built at id 17.
      16 -> GalleryViewModel(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        module.savedStateHandle,
        component.collectionRepositoryProvider.get() as CollectionRepository,
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        ViewModelGraph.preparedAvatarDataSource(module),
        AppComponentImpl.similarityChecker(component),
        UriMapper(),
        component.storageManagerProvider.get() as StorageManager,
        component.referralRepository(),
        SessionStore(),
        UploadConfig(component.configSourceProvider.get() as ConfigSource),
        component.settingsStoreProvider.get() as SettingsStore,
        module.avatarCreationFactoryProvider.get() as AvatarCreationAssistedFactory
      )
      // The factory keeps this provider and hence the graphs used by the gallery screen at id 16.
      17 -> AvatarCreationAssistedFactory(this)
      // SessionStore() is created here for this view model alone; ids 16, 20, 27, 50 and 54 each
      // create their own, so no SessionStore instance is shared between screens through this
      // class.
      18 -> ResultViewModel(
        component.collectionRepositoryProvider.get() as CollectionRepository,
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        ViewModelGraph.preparedAvatarDataSource(module),
        component.eventTrackerProvider.get() as EventTracker,
        ViewModelGraph.timeSource(),
        SessionStore(),
        module.savedStateHandle
      )
      // ConfigOverrides is assembled from the config source and component.featureFlags(), the same
      // pair passed at ids 25 and 54, but as a separate instance per view model.
      19 -> TemplatesViewModel(
        component.collectionRepositoryProvider.get() as CollectionRepository,
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        ConfigOverrides(component.configSourceProvider.get() as ConfigSource, component.featureFlags()),
        ViewModelGraph.preparedAvatarDataSource(module),
        ViewModelGraph.timeSource()
      )
      // Reads both the collection cache and the collection repository from component, the cache
      // first, matching LibraryViewModel's parameter order.
      20 -> LibraryViewModel(
        component.collectionCacheProvider.get() as CollectionCache,
        component.collectionRepositoryProvider.get() as CollectionRepository,
        ViewModelGraph.preparedAvatarDataSource(module),
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        SessionStore()
      )
      // AppComponentImpl.similarityChecker(component) is also used at ids 1, 16, 22 and 43.
      // Whether they share one checker depends on that helper.
      21 -> FaceCheckViewModel(
        AppComponentImpl.similarityChecker(component),
        component.analyticsTrackerProvider.get() as AnalyticsTracker
      )
      // Built from the similarity checker, storage manager and a fresh UriMapper, with no saved
      // state or analytics.
      22 -> FacePickerViewModel(
        AppComponentImpl.similarityChecker(component),
        component.storageManagerProvider.get() as StorageManager,
        UriMapper()
      )
      // ReviveEvents is built with an integer that differs per screen: 6 here, then 0, 4 and 8
      // at ids 45, 48 and 55. Screens also using module.analyticsEvents() get a separate instance
      // from the one built inline.
      23 -> PostcardTutorialViewModel(
        module.savedStateHandle,
        ReviveEvents(module.appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, 6),
        component.collectionRepositoryProvider.get() as CollectionRepository,
        ViewModelGraph.timeSource()
      )
      // The value from videoBloomCompositeFactoryProvider is cast to ImageLoader; id 25 reads the
      // same provider with the same cast.
      24 -> VideoPreviewViewModel(
        component.videoBloomCompositeFactoryProvider.get() as ImageLoader
      )
      // HomeViewModel takes the most arguments in this file and builds RecentUserModelsProvider
      // twice with different argument lists. The first takes a SubscriptionManager, and the second
      // takes FeatureFlagSource(..., 1); a third recent-user-models value comes from
      // ViewModelGraph.recentUserModelsProvider(module). Kotlin picks each constructor by argument
      // types, so changing the order inside either nested call can select another overload or fail
      // to compile.
      25 -> HomeViewModel(
        component.collectionRepositoryProvider.get() as CollectionRepository,
        component.downloadManagerProvider.get() as DownloadManager,
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        component.purchaseManagerProvider.get() as PurchaseManager,
        ScreenTracker(
          module.appComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
          module.appComponent.collectionRepositoryProvider.get() as CollectionRepository
        ),
        module.analyticsEvents(),
        ConfigOverrides(component.configSourceProvider.get() as ConfigSource, component.featureFlags()),
        component.mediaFeatureFlags(),
        AppComponentImpl.homeFeatureFlags(component),
        component.featureFlags(),
        AppComponentImpl.mivoViaRepository(component),
        component.settingsStoreProvider.get() as SettingsStore,
        component.prefsStoreProvider.get() as PrefsStore,
        component.newContentSchedulerProvider.get() as NewContentScheduler,
        ViewModelGraph.preparedAvatarDataSource(module),
        component.videoBloomCompositeFactoryProvider.get() as ImageLoader,
        RecentUserModelsProvider(
          module.appComponent.settingsStoreProvider.get() as SettingsStore,
          module.appComponent.subscriptionManagerProvider.get() as SubscriptionManager,
          module.appComponent.appDispatchersProvider.get() as AppDispatchers
        ),
        ViewModelGraph.avatarUpdateSource(module),
        RecentUserModelsProvider(
          module.appComponent.settingsStoreProvider.get() as SettingsStore,
          FeatureFlagSource(module.appComponent.configSourceProvider.get() as ConfigSource, 1),
          module.appComponent.appDispatchersProvider.get() as AppDispatchers
        ),
        Logger2(ViewModelGraph.timeSource()),
        ViewModelGraph.recentUserModelsProvider(module),
        ViewModelGraph.billingEvents(module),
        ViewModelGraph.notConsumedBillingEvents(module)
      )
      // DarkThemeSource is constructed over the local store on every call; id 55 constructs
      // another over the same provider.
      26 -> SettingsViewModel(
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        DarkThemeSource(component.localStoreProvider.get() as LocalStore)
      )
      // feedApi() is called three times, once from component and twice from module.appComponent,
      // and appDispatchersProvider is read from module.appComponent for both FaceAccessChecker and
      // FaceFeedLoader. The feed factory and feed item factory come from module providers, the
      // types of ids 28 and 29.
      27 -> FeedViewModel(
        component.feedRepositoryProvider.get() as FeedRepository,
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        module.userAvatarSource(),
        component.feedApi(),
        component.settingsStoreProvider.get() as SettingsStore,
        component.eventTrackerProvider.get() as EventTracker,
        UploadConfig(component.configSourceProvider.get() as ConfigSource),
        FaceAccessChecker(
          module.appComponent.subscriptionManagerProvider.get() as SubscriptionManager,
          module.appComponent.feedApi(),
          module.appComponent.appDispatchersProvider.get() as AppDispatchers
        ),
        component.collectionRepositoryProvider.get() as CollectionRepository,
        FaceFeedLoader(
          module.appComponent.feedApi(),
          module.appComponent.feedRepositoryProvider.get() as FeedRepository,
          module.appComponent.appDispatchersProvider.get() as AppDispatchers
        ),
        component.referralRepository(),
        module.selectedFacesHolder(),
        SessionStore(),
        module.feedFactoryProvider.get() as FeedAssistedFactory,
        module.feedItemFactoryProvider.get() as FeedItemFactory,
        module.savedStateHandle
      )
      // Wraps this provider for the feed screen built at id 27.
      28 -> FeedAssistedFactory(this)
      // Another factory over this provider; it receives the same component and module as the
      // FeedAssistedFactory at id 28.
      29 -> FeedItemAssistedFactory(this)
      // Needs only the analytics tracker.
      30 -> LipSyncViewModel(
        component.analyticsTrackerProvider.get() as AnalyticsTracker
      )
      // Objects.requireNonNull throws NullPointerException at this point if
      // module.deferredProvider is null. DoubleCheck.lazy then wraps it so the underlying provider
      // is invoked at most once, on the first Lazy.get(), and the result is reused. StartupTasks
      // can therefore be built without creating the deferred object.
      31 -> MainViewModel(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        AppComponentImpl.userModelRepository(component),
        component.applicationLifecycleProvider.get() as ApplicationLifecycle,
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        component.localStoreProvider.get() as LocalStore,
        component.instanceIdProviderProvider.get() as InstanceIdProvider,
        startup.StartupTasks(DoubleCheck.lazy(Objects.requireNonNull(module.deferredProvider)))
      )
      // Guava's ImmutableSet.of keeps insertion order and drops elements that are equal, so the
      // three objects are returned in this order unless two compare equal. AnalyticsBackend,
      // UserPropertiesTracker and DebugLogger each read coroutineScopeProviderProvider separately.
      32 -> ImmutableSet.of(
        AnalyticsBackend(
          component.coroutineScopeProviderProvider.get() as CoroutineScopeProvider,
          ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
          component.analyticsModuleProvider.get() as AnalyticsModule
        ),
        userproperties.UserPropertiesTracker(
          component.configSourceProvider.get() as ConfigSource,
          component.coroutineScopeProviderProvider.get() as CoroutineScopeProvider
        ),
        DebugLogger(
          ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
          component.networkFlipperPluginProvider.get() as NetworkFlipperPlugin,
          component.configSourceProvider.get() as ConfigSource,
          component.instanceIdProviderProvider.get() as InstanceIdProvider,
          component.appDispatchersProvider.get() as AppDispatchers,
          component.coroutineScopeProviderProvider.get() as CoroutineScopeProvider
        )
      )
      // Unlike the other ids, this branch records an analytics event as well as building its
      // object, so each get() for id 33 produces one event.
      33 -> {
        // The tracker is read once and used by both OfferShownDate and the track call below, so
        // both see the same instance.
        val analytics = module.appComponent.analyticsTrackerProvider.get() as AnalyticsTracker
        val offerShownDate = OfferShownDate(analytics)
        val videoUrl =
          "https://media.example/po-offer/gift-paywall.mp4"
        val placeholderImageUrl =
          "https://media.example/po-offer/gift-paywall-static.png"
        // GiftOfferState is new per call and is the only argument of GiftOfferViewModel, so every
        // gift offer screen starts from its own state.
        val grantedSubscription = GiftOfferState()
        val offer = GiftOfferViewModel(grantedSubscription)
        // Sends "popup_offer_shown" with the tracker's current session id under "session_id" to
        // AnalyticsDestination.All. This happens before the view model is returned, so the event
        // is recorded even if the caller never shows it.
        analytics.track("popup_offer_shown", mapOf("session_id" to analytics.session.id), AnalyticsDestination.All)
        // The block's last expression is the value get() returns for id 33.
        offer
      }
      // PagerCallback receives the same editorAnalyticsEvents and editorConfig sources as ids 35 to
      // 38.
      34 -> PagerCallback(module.savedStateHandle,
              ViewModelGraph.editorAnalyticsEvents(module), component.editorConfig())
      // Ids 35 and 36 take the same five arguments in the same order and build the same class
      // (the counter and customizing processing steps are one screen's two flows).
      35 -> QuizOnboardingViewModel(
        module.savedStateHandle,
        ViewModelGraph.inputHelper(module),
        component.settingsStoreProvider.get() as SettingsStore,
        component.editorConfig(),
        ViewModelGraph.editorAnalyticsEvents(module)
      )
      // Because ids 35 and 36 are separate when branches, a change to one argument list has to be
      // repeated in the other to keep them identical.
      36 -> QuizOnboardingViewModel(
        module.savedStateHandle,
        ViewModelGraph.inputHelper(module),
        component.settingsStoreProvider.get() as SettingsStore,
        component.editorConfig(),
        ViewModelGraph.editorAnalyticsEvents(module)
      )
      // Receives the application context from ApplicationContextModule and the shared
      // editorAnalyticsEvents source, with no saved state.
      37 -> ExportViewModel(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        ViewModelGraph.editorAnalyticsEvents(module)
      )
      // AddOnboardingImageUseCase is built over the local store from module.appComponent.
      // OnboardingAnalytics wraps editorAnalyticsEvents, the source ids 34 to 37 take directly.
      38 -> OnboardingPagerViewModel(
        module.savedStateHandle,
        AddOnboardingImageUseCase(module.appComponent.localStoreProvider.get() as LocalStore),
        events.OnboardingAnalytics(ViewModelGraph.editorAnalyticsEvents(module)),
        component.editorConfig()
      )
      // MivoViaAnalytics is constructed with 3 here; ids 46, 48 and 49 use 5, 0 and 1. The integer
      // travels into the wrapper unchanged, so copying a screen's wiring means choosing its own
      // value.
      39 -> MivoViaTipsViewModel(
        component.editorConfig(),
        MivoViaAnalytics(module.appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, 3),
        module.savedStateHandle
      )
      // FeatureFlagSource is given 3 here, while ids 25 and 50 pass 1, id 53 passes 4 and id 54
      // passes 5. The UpgradeAssistedFactory comes from module.upgradeFactoryProvider, the type
      // built at id 41.
      40 -> UpgradeViewModel(
        component.purchaseManagerProvider.get() as PurchaseManager,
        FeatureFlagSource(component.configSourceProvider.get() as ConfigSource, 3),
        module.upgradeFactoryProvider.get() as UpgradeAssistedFactory,
        module.savedStateHandle
      )
      // Holds this provider so the upgrade screen's factory uses the same graphs.
      41 -> UpgradeAssistedFactory(this)
      // module.userAvatarSource() is also read by ids 27 and 66.
      42 -> ProfileViewModel(
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        module.userAvatarSource(),
        module.savedStateHandle
      )
      // Two application contexts are read from different places: the one for
      // RecentUserModelsProvider comes from module.appComponent.applicationContextModule and the
      // later one from component.applicationContextModule. FaceReferenceSource and
      // RecentUserModelsProvider are new per call.
      43 -> FaceSwapViewModel(
        AppComponentImpl.similarityChecker(component),
        component.collectionRepositoryProvider.get() as CollectionRepository,
        component.storageManagerProvider.get() as StorageManager,
        UriMapper(),
        FaceReferenceSource(
          AppComponentImpl.userModelRepository(module.appComponent),
          module.appComponent.httpEngineProvider.get() as HttpClientWrapper,
          module.appComponent.subscriptionManagerProvider.get() as SubscriptionManager,
          module.appComponent.appDispatchersProvider.get() as AppDispatchers
        ),
        module.selectedFacesHolder(),
        RecentUserModelsProvider(
          ApplicationContextModule_ProvideContextFactory.provideContext(module.appComponent.applicationContextModule),
          module.appComponent.appDispatchersProvider.get() as AppDispatchers
        ),
        component.mediaFeatureFlags(),
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        ViewModelGraph.timeSource(),
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        module.faceSwapFactoryProvider.get() as FaceSwapAssistedFactory,
        module.savedStateHandle
      )
      // The factory wraps this provider for the face swap screen at id 43.
      44 -> FaceSwapAssistedFactory(this)
      // ReviveEvents is created inline over the tracker from module.appComponent, and the user
      // model repository from the component-based helper.
      45 -> PostcardsResultViewModel(
        module.savedStateHandle,
        ReviveEvents(module.appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, 0),
        AppComponentImpl.userModelRepository(component)
      )
      // MivoViaAnalytics is built with 5 and is this view model's only analytics dependency.
      46 -> MivoViaWrongPhotoViewModel(
        MivoViaAnalytics(module.appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, 5),
        module.savedStateHandle
      )
      // The analytics wrapper here takes an integer, 22, whereas ScreenTracker at ids 25 and 54
      // takes a CollectionRepository.
      47 -> FaceCaptureViewModel(
        AppComponentImpl.userModelRepository(component),
        MivoViaAnalytics(module.appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, 22),
        SelfieUploadUseCase(
          ApplicationContextModule_ProvideContextFactory.provideContext(module.appComponent.applicationContextModule),
          module.selfieRepository(),
          module.appComponent.metadataRepositoryProvider.get() as ContentProviderSource,
          module.appComponent.avatarRepository(),
          module.appComponent.appDispatchersProvider.get() as AppDispatchers,
          0
        ),
        component.settingsStoreProvider.get() as SettingsStore,
        module.savedStateHandle
      )
      // Two analytics wrappers come from module.appComponent's tracker, ReviveEvents(..., 4) and
      // MivoViaAnalytics(..., 0), beside module.analyticsEvents() and the raw tracker from
      // component. Each argument's position must match GenerationViewModel's constructor, since
      // several are analytics objects of different classes.
      48 -> GenerationViewModel(
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        module.analyticsEvents(),
        ReviveEvents(module.appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, 4),
        AppComponentImpl.userModelRepository(component),
        component.downloadManagerProvider.get() as DownloadManager,
        component.collectionRepositoryProvider.get() as CollectionRepository,
        component.prefsStoreProvider.get() as PrefsStore,
        component.downloadSchedulerProvider.get() as DownloadScheduler,
        component.mediaFeatureFlags(),
        ViewModelGraph.notConsumedBillingEvents(module),
        AppComponentImpl.mivoViaRepository(component),
        MivoViaAnalytics(module.appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, 0),
        component.featureFlags(),
        AppComponentImpl.homeFeatureFlags(component),
        component.instanceIdProviderProvider.get() as InstanceIdProvider
      )
      // MivoViaAnalytics is built with 1 and paired with the settings store.
      49 -> RateAppViewModel(
        MivoViaAnalytics(module.appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, 1),
        component.settingsStoreProvider.get() as SettingsStore
      )
      // The nested RecentUserModelsProvider uses the same (SettingsStore, FeatureFlagSource(...,
      // 1), AppDispatchers) form as the second one at id 25, but it is a separate instance.
      // ReferralAssistedFactory comes from module.referralFactoryProvider, the type id 51 builds.
      50 -> ReferralViewModel(
        module.savedStateHandle,
        module.selfieRepository(),
        component.settingsStoreProvider.get() as SettingsStore,
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        component.collectionRepositoryProvider.get() as CollectionRepository,
        component.referralRepository(),
        component.eventTrackerProvider.get() as EventTracker,
        module.referralFactoryProvider.get() as ReferralAssistedFactory,
        RecentUserModelsProvider(
          module.appComponent.settingsStoreProvider.get() as SettingsStore,
          FeatureFlagSource(module.appComponent.configSourceProvider.get() as ConfigSource, 1),
          module.appComponent.appDispatchersProvider.get() as AppDispatchers
        ),
        SessionStore(),
        component.analyticsTrackerProvider.get() as AnalyticsTracker
      )
      // Built on this provider for the referral screen at id 50.
      51 -> ReferralAssistedFactory(this)
      // Needs only the storage manager and the analytics tracker.
      52 -> CleanupViewModel(
        component.storageManagerProvider.get() as StorageManager,
        component.analyticsTrackerProvider.get() as AnalyticsTracker
      )
      // A new ApplicationContextModule is constructed from the provided context and passed into
      // CustomAvatarSource, separate from component.applicationContextModule. The application
      // context itself is read three times in this branch. FeatureFlagSource is built with 4.
      53 -> AvatarCreatorViewModel(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        component.appDispatchersProvider.get() as AppDispatchers,
        module.savedStateHandle,
        CustomAvatarSource(
          ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
          component.httpEngineProvider.get() as HttpClientWrapper,
          component.imageProcessor(),
          component.metadataRepositoryProvider.get() as ContentProviderSource,
          ApplicationContextModule(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)),
          component.appDispatchersProvider.get() as AppDispatchers
        ),
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        module.selfieRepository(),
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        component.settingsStoreProvider.get() as SettingsStore,
        FeatureFlagSource(component.configSourceProvider.get() as ConfigSource, 4)
      )
      // AppComponentImpl.mediaRepository(component) is called twice and passed as the first and
      // fourth arguments; whether both are one object depends on that helper. ScreenTracker is
      // built the same way as at id 25.
      54 -> StylePickerViewModel(
        AppComponentImpl.mediaRepository(component),
        component.collectionRepositoryProvider.get() as CollectionRepository,
        ViewModelGraph.preparedAvatarDataSource(module),
        AppComponentImpl.mediaRepository(component),
        ConfigOverrides(component.configSourceProvider.get() as ConfigSource, component.featureFlags()),
        FeatureFlagSource(component.configSourceProvider.get() as ConfigSource, 5),
        ScreenTracker(
          module.appComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
          module.appComponent.collectionRepositoryProvider.get() as CollectionRepository
        ),
        SessionStore(),
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        component.featureFlags(),
        component.mediaFeatureFlags(),
        AppComponentImpl.homeFeatureFlags(component)
      )
      // AvatarApi is built on managedChannelProvider, whereas AccountApi at id 56 uses
      // secondaryChannelProvider. Moving a client between them changes which channel it talks to.
      55 -> AvatarListViewModel(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        AvatarSource(
          AvatarApi(component.managedChannelProvider.get() as ManagedChannel),
          component.localStoreProvider.get() as LocalStore,
          component.instanceIdProviderProvider.get() as InstanceIdProvider,
          component.databaseProvider.get() as ReviveDatabase,
          component.appDispatchersProvider.get() as AppDispatchers
        ),
        DarkThemeSource(component.localStoreProvider.get() as LocalStore),
        ReviveEvents(module.appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, 8),
        ViewModelGraph.avatarUpdateSource(module)
      )
      // AccountRepository and AccountApi are built per call from module.appComponent's instance id
      // provider, secondary channel, context and dispatchers. The tracker and settings store come
      // from component.
      56 -> AccountViewModel(
        AccountRepository(
          AccountApi(
            module.appComponent.instanceIdProviderProvider.get() as InstanceIdProvider,
            module.appComponent.secondaryChannelProvider.get() as ManagedChannel,
            ApplicationContextModule_ProvideContextFactory.provideContext(module.appComponent.applicationContextModule)
          ),
          module.appComponent.appDispatchersProvider.get() as AppDispatchers
        ),
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        component.settingsStoreProvider.get() as SettingsStore
      )
      // TimeSource is constructed directly with 14 instead of coming from
      // ViewModelGraph.timeSource() as at the other ids that take a TimeSource.
      57 -> OnboardingViewModel(
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        component.sessionCacheProvider.get() as SessionCache,
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        component.referralRepository(),
        TimeSource(14),
        module.savedStateHandle
      )
      // The WalkthroughAssistedFactory is read from module.walkthroughFactoryProvider, the type
      // built at id 59.
      58 -> PostcardTutorialScreenViewModel(
        component.settingsStoreProvider.get() as SettingsStore,
        module.walkthroughFactoryProvider.get() as WalkthroughAssistedFactory,
        module.savedStateHandle
      )
      // The factory wraps this provider for the screen at id 58.
      59 -> WalkthroughAssistedFactory(this)
      // Ids 60 to 76: view models of this tree's screens that none of the ids above fits (their
      // dependencies name other concerns than any id's argument list).
      60 -> app.home.ui.SearchViewModel(
        (component.databaseProvider.get() as ReviveDatabase).motionDao(),
        (component.databaseProvider.get() as ReviveDatabase).recentSearchesDao(),
        component.analyticsTrackerProvider.get() as AnalyticsTracker
      )
      // databaseProvider.get() is called and cast on each use; this screen reads only the motion
      // DAO.
      61 -> favourites.FavouritesViewModel((component.databaseProvider.get() as ReviveDatabase).motionDao())
      // Reads motionDao() from the database provider, as ids 60 and 61 do, plus collection,
      // subscription and analytics dependencies.
      62 -> app.carousel.CarouselViewModel(
        (component.databaseProvider.get() as ReviveDatabase).motionDao(),
        component.collectionRepositoryProvider.get() as CollectionRepository,
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        module.savedStateHandle
      )
      // Takes the same first three dependencies as id 0 in the same order, then adds the
      // subscription manager before the tracker, time source and saved state.
      63 -> app.category.CategoryViewModel(
        component.collectionRepositoryProvider.get() as CollectionRepository,
        AppComponentImpl.mivoViaRepository(component),
        component.featureFlags(),
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        ViewModelGraph.timeSource(),
        module.savedStateHandle
      )
      // The MivoVia repository comes from the component-based static helper, like ids 0, 25, 48,
      // 63 and 71.
      64 -> app.mivovia.result.MivoViaResultViewModel(
        AppComponentImpl.mivoViaRepository(component),
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        module.savedStateHandle
      )
      // Built from three component providers and no saved state.
      65 -> faceanimation.FaceAnimationViewModel(
        component.collectionRepositoryProvider.get() as CollectionRepository,
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        component.analyticsTrackerProvider.get() as AnalyticsTracker
      )
      // Combines saved state, the application context, the tracker and module.userAvatarSource().
      66 -> ui.compose.wrappers2.PlaceFaceViewModel(
        module.savedStateHandle,
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        module.userAvatarSource()
      )
      // CreatePostcardUseCase is new per call and takes the application context's contentResolver,
      // the database and the managed channel directly.
      67 -> postcardgallery.PostcardGalleryViewModel(
        module.savedStateHandle,
        postcardgallery.CreatePostcardUseCase(
          ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule).contentResolver,
          component.databaseProvider.get() as ReviveDatabase,
          component.managedChannelProvider.get() as ManagedChannel
        ),
        component.subscriptionManagerProvider.get() as SubscriptionManager
      )
      // module.rediffusionRepository() is read here and at id 69.
      68 -> collectiondetails.AvatarCollectionDetailsViewModel(
        module.rediffusionRepository(),
        component.prefsStoreProvider.get() as PrefsStore,
        module.savedStateHandle
      )
      // Receives module.selfieUploadUseCase(1), the same argument id 69's neighbours at ids 4 and
      // 71 call with 0.
      69 -> gender.AvatarGenderViewModel(
        module.rediffusionRepository(),
        module.selfieUploadUseCase(1),
        component.prefsStoreProvider.get() as PrefsStore,
        module.savedStateHandle
      )
      // Needs only the settings store and the tracker.
      70 -> onboardingfeatures.OnboardingFeaturesViewModel(
        component.settingsStoreProvider.get() as SettingsStore,
        component.analyticsTrackerProvider.get() as AnalyticsTracker
      )
      // CompositeHandler is built over the managed channel here, as at id 4. mivoViaDao() is read
      // from the database provider, and the contentResolver from the application context at
      // construction time.
      71 -> aivideoprocessing.MivoViaProcessingViewModel(
        app.handlers.CompositeHandler(component.managedChannelProvider.get() as ManagedChannel),
        module.selfieUploadUseCase(0),
        (component.databaseProvider.get() as ReviveDatabase).mivoViaDao(),
        AppComponentImpl.mivoViaRepository(component),
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule).contentResolver,
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        ViewModelGraph.timeSource(),
        module.savedStateHandle
      )
      // Needs only saved state and the component-based user model repository.
      72 -> postcardresultdetails.PostcardResultDetailsViewModel(
        module.savedStateHandle,
        AppComponentImpl.userModelRepository(component)
      )
      // BillingAnalytics and ReviveAnalytics each wrap a separate read of the tracker provider.
      // remoteconfig.Config combines the config source with the subscription manager, and
      // ProductMapper is new per call.
      73 -> app.offer.SubscriptionViewModel(
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        analytics.BillingAnalytics(component.analyticsTrackerProvider.get() as AnalyticsTracker),
        analytics.ReviveAnalytics(component.analyticsTrackerProvider.get() as AnalyticsTracker),
        remoteconfig.Config(
          component.configSourceProvider.get() as ConfigSource,
          component.subscriptionManagerProvider.get() as SubscriptionManager
        ),
        products.ProductMapper(),
        module.savedStateHandle
      )
      // The blocker screen; its user id is the stored account's (CompositeHandler kind 6).
      74 -> app.ui.screens.ScreenViewModel(
        component.subscriptionManagerProvider.get() as SubscriptionManager,
        component.analyticsTrackerProvider.get() as AnalyticsTracker,
        app.handlers.CompositeHandler(component.localStoreProvider.get() as LocalStore)
      )
      // The hard-update screen's view model, over Play's in-app update.
      75 -> app.onboarding.ui.Collector(
        com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(
          ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
        )
      )
      // The photo gallery under the motion carousel.
      76 -> gallery.GalleryViewModel(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule).contentResolver
      )
      else -> throw AssertionError(providerId)
    }
  }
}
