/*
 * Builds the dependency graph for one view model. The Builder takes the SavedStateHandle, and
 * build then creates a ViewModelGraph whose constructor makes one SwitchProvider per id from 0 to
 * 76, each given this graph and its id. getHiltViewModelMap exposes the view-model providers by
 * class name. The assisted-factory providers and the StartupTasks provider stay plain fields. The
 * helper methods and companion functions assemble the objects those providers need from the app
 * component's providers, building a new object on each call, except selfieRepository and
 * billingEvents, which return what the app component gives.
 */
package app.main

import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.events.ReviveEvents
import app.billing.PurchaseEvent
import app.billing.PurchaseManager
import app.obmetia.usecase.DownloadScheduler
import app.onboarding.animate.AnimateUseCase
import app.purchases.ObserveNotConsumedPurchaseUseCase
import avatars.PreparedAvatarDataSource
import com.google.common.collect.ImmutableMap
import config.ConfigSource
import content.FeatureFlagSource
import contentsource.ContentProviderSource
import coroutines.AppDispatchers
import customavatar.CustomAvatarSource
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import faceselection.FaceSelector
import httpclient.HttpClientWrapper
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import obmetia.recents.RecentUserModelsProvider
import photos.SettingsDao
import photos.UserAvatarSource
import rediffusion.RediffusionRepositoryLegacy
import time.TimeSource

/**
 * The view-model component: one per view model, over the app component and the activity-retained
 * component, holding the view model's [savedStateHandle]. Every binding is a [SwitchProvider] over
 * this graph.
 */
class ViewModelGraph(
    @JvmField val appComponent: AppComponentImpl,
    @JvmField val module: ApplicationComponent,
    @JvmField val savedStateHandle: SavedStateHandle
) : ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

    // The StartupTasks set MainViewModel gets lazily (SwitchProvider id 32).
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val deferredProvider: Provider<Set<Any>> = SwitchProvider(appComponent, this, 32) as Provider<Set<Any>>

    // The view models, named and ordered as app/hilt/viewmodel/HiltViewModelFactory lists them.
    @JvmField val k8nProvider: Provider<Any> = SwitchProvider(appComponent, this, 0)
    /**
     * Ids count up from 0 through these fields. The gaps are the ids of the assisted-factory
     * providers (9, 11, 14, 17, 28, 29, 41, 44, 51, 59) and of deferredProvider (32), so each id
     * from 0 to 76 goes to one field of this graph.
     */
    @JvmField val d6bProvider: Provider<Any> = SwitchProvider(appComponent, this, 1)
    @JvmField val f6lProvider: Provider<Any> = SwitchProvider(appComponent, this, 2)
    @JvmField val h6dProvider: Provider<Any> = SwitchProvider(appComponent, this, 3)
    @JvmField val k6kProvider: Provider<Any> = SwitchProvider(appComponent, this, 4)
    @JvmField val i6hProvider: Provider<Any> = SwitchProvider(appComponent, this, 5)
    /**
     * The entry registered under paywall.PaywallViewModel.
     */
    @JvmField val tasProvider: Provider<Any> = SwitchProvider(appComponent, this, 6)
    @JvmField val palProvider: Provider<Any> = SwitchProvider(appComponent, this, 7)
    @JvmField val yamProvider: Provider<Any> = SwitchProvider(appComponent, this, 8)
    /**
     * Id 9 is skipped: it is shareFactoryProvider's.
     */
    @JvmField val ebpProvider: Provider<Any> = SwitchProvider(appComponent, this, 10)
    /**
     * Id 11, skipped here, is checkoutFactoryProvider's.
     */
    @JvmField val kbuProvider: Provider<Any> = SwitchProvider(appComponent, this, 12)
    @JvmField val sbiProvider: Provider<Any> = SwitchProvider(appComponent, this, 13)
    /**
     * The entry for revive.app.feature.home.feature.avatars.AvatarsViewModel; id 14, just before
     * it, is inviteFactoryProvider's.
     */
    @JvmField val avatarsProvider: Provider<Any> = SwitchProvider(appComponent, this, 15)
    @JvmField val t6kProvider: Provider<Any> = SwitchProvider(appComponent, this, 16)
    /**
     * Id 17, skipped, is avatarCreationFactoryProvider's.
     */
    @JvmField val z6aProvider: Provider<Any> = SwitchProvider(appComponent, this, 18)
    /**
     * Ids 19 to 27 follow without gaps, each put in getHiltViewModelMap in the same order as these
     * fields.
     */
    @JvmField val q8sProvider: Provider<Any> = SwitchProvider(appComponent, this, 19)
    @JvmField val j7rProvider: Provider<Any> = SwitchProvider(appComponent, this, 20)
    @JvmField val n7yProvider: Provider<Any> = SwitchProvider(appComponent, this, 21)
    @JvmField val t7xProvider: Provider<Any> = SwitchProvider(appComponent, this, 22)
    @JvmField val s8oProvider: Provider<Any> = SwitchProvider(appComponent, this, 23)
    @JvmField val y7jProvider: Provider<Any> = SwitchProvider(appComponent, this, 24)
    @JvmField val w8eProvider: Provider<Any> = SwitchProvider(appComponent, this, 25)
    @JvmField val a8pProvider: Provider<Any> = SwitchProvider(appComponent, this, 26)
    @JvmField val i9fProvider: Provider<Any> = SwitchProvider(appComponent, this, 27)
    /**
     * Ids 28 and 29 are skipped for feedFactoryProvider and feedItemFactoryProvider.
     */
    @JvmField val u8jProvider: Provider<Any> = SwitchProvider(appComponent, this, 30)
    /**
     * The provider registered for app.main.MainViewModel in getHiltViewModelMap.
     */
    @JvmField val t5f0Provider: Provider<Any> = SwitchProvider(appComponent, this, 31)
    /**
     * Id 32, skipped, is deferredProvider's: the StartupTasks set is a field of the graph, not an
     * entry of the view-model map.
     */
    @JvmField val dblProvider: Provider<Any> = SwitchProvider(appComponent, this, 33)
    @JvmField val e9lProvider: Provider<Any> = SwitchProvider(appComponent, this, 34)
    @JvmField val v8lProvider: Provider<Any> = SwitchProvider(appComponent, this, 35)
    @JvmField val x8oProvider: Provider<Any> = SwitchProvider(appComponent, this, 36)
    @JvmField val k8uProvider: Provider<Any> = SwitchProvider(appComponent, this, 37)
    @JvmField val m8xProvider: Provider<Any> = SwitchProvider(appComponent, this, 38)
    @JvmField val b9iProvider: Provider<Any> = SwitchProvider(appComponent, this, 39)
    @JvmField val j9oProvider: Provider<Any> = SwitchProvider(appComponent, this, 40)
    /**
     * Id 41 is upgradeFactoryProvider's.
     */
    @JvmField val n9lProvider: Provider<Any> = SwitchProvider(appComponent, this, 42)
    @JvmField val w9lProvider: Provider<Any> = SwitchProvider(appComponent, this, 43)
    /**
     * Id 44 is faceSwapFactoryProvider's.
     */
    @JvmField val z9kProvider: Provider<Any> = SwitchProvider(appComponent, this, 45)
    @JvmField val y9nProvider: Provider<Any> = SwitchProvider(appComponent, this, 46)
    @JvmField val x9bProvider: Provider<Any> = SwitchProvider(appComponent, this, 47)
    @JvmField val n9oProvider: Provider<Any> = SwitchProvider(appComponent, this, 48)
    /**
     * The entry for revive.app.feature.rateapp.RateAppViewModel.
     */
    @JvmField val rateAppProvider: Provider<Any> = SwitchProvider(appComponent, this, 49)
    @JvmField val z9sProvider: Provider<Any> = SwitchProvider(appComponent, this, 50)
    /**
     * Id 51 is referralFactoryProvider's.
     */
    @JvmField val eajProvider: Provider<Any> = SwitchProvider(appComponent, this, 52)
    @JvmField val kafProvider: Provider<Any> = SwitchProvider(appComponent, this, 53)
    @JvmField val oabProvider: Provider<Any> = SwitchProvider(appComponent, this, 54)
    @JvmField val xanProvider: Provider<Any> = SwitchProvider(appComponent, this, 55)
    @JvmField val lbdProvider: Provider<Any> = SwitchProvider(appComponent, this, 56)
    @JvmField val abt0Provider: Provider<Any> = SwitchProvider(appComponent, this, 57)
    /**
     * The last of this group, id 58; id 59 is walkthroughFactoryProvider's, and the later view
     * models continue at 60.
     */
    @JvmField val pbiProvider: Provider<Any> = SwitchProvider(appComponent, this, 58)

    // The assisted factories.
    @JvmField val shareFactoryProvider: Provider<Any> = SwitchProvider(appComponent, this, 9)
    /**
     * None of the factory providers is put in getHiltViewModelMap, and the assisted map is empty,
     * so they are reached only through these fields.
     */
    @JvmField val checkoutFactoryProvider: Provider<Any> = SwitchProvider(appComponent, this, 11)
    @JvmField val inviteFactoryProvider: Provider<Any> = SwitchProvider(appComponent, this, 14)
    @JvmField val avatarCreationFactoryProvider: Provider<Any> = SwitchProvider(appComponent, this, 17)
    @JvmField val feedFactoryProvider: Provider<Any> = SwitchProvider(appComponent, this, 28)
    @JvmField val feedItemFactoryProvider: Provider<Any> = SwitchProvider(appComponent, this, 29)
    @JvmField val upgradeFactoryProvider: Provider<Any> = SwitchProvider(appComponent, this, 41)
    @JvmField val faceSwapFactoryProvider: Provider<Any> = SwitchProvider(appComponent, this, 44)
    @JvmField val referralFactoryProvider: Provider<Any> = SwitchProvider(appComponent, this, 51)
    /**
     * Id 59, the last factory id, between pbiProvider's 58 and searchProvider's 60.
     */
    @JvmField val walkthroughFactoryProvider: Provider<Any> = SwitchProvider(appComponent, this, 59)

    // The view models of this tree's screens that no first-commit id fits.
    @JvmField val searchProvider: Provider<Any> = SwitchProvider(appComponent, this, 60)
    /**
     * Ids 60 to 76 run without gaps after the factory ids. Each of these fields is put at the end
     * of getHiltViewModelMap in the same order.
     */
    @JvmField val favouritesProvider: Provider<Any> = SwitchProvider(appComponent, this, 61)
    @JvmField val carouselProvider: Provider<Any> = SwitchProvider(appComponent, this, 62)
    @JvmField val categoryProvider: Provider<Any> = SwitchProvider(appComponent, this, 63)
    @JvmField val mivoViaResultProvider: Provider<Any> = SwitchProvider(appComponent, this, 64)
    @JvmField val faceAnimationProvider: Provider<Any> = SwitchProvider(appComponent, this, 65)
    @JvmField val placeFaceProvider: Provider<Any> = SwitchProvider(appComponent, this, 66)
    @JvmField val postcardGalleryProvider: Provider<Any> = SwitchProvider(appComponent, this, 67)
    @JvmField val avatarCollectionDetailsProvider: Provider<Any> = SwitchProvider(appComponent, this, 68)
    @JvmField val avatarGenderProvider: Provider<Any> = SwitchProvider(appComponent, this, 69)
    @JvmField val onboardingFeaturesProvider: Provider<Any> = SwitchProvider(appComponent, this, 70)
    @JvmField val mivoViaProcessingProvider: Provider<Any> = SwitchProvider(appComponent, this, 71)
    @JvmField val postcardResultDetailsProvider: Provider<Any> = SwitchProvider(appComponent, this, 72)
    @JvmField val subscriptionProvider: Provider<Any> = SwitchProvider(appComponent, this, 73)
    /**
     * Registered under app.ui.screens.ScreenViewModel.
     */
    @JvmField val blockerProvider: Provider<Any> = SwitchProvider(appComponent, this, 74)
    /**
     * Registered under app.onboarding.ui.Collector.
     */
    @JvmField val hardUpdateProvider: Provider<Any> = SwitchProvider(appComponent, this, 75)
    /**
     * Id 76, the highest in the graph. Its key, gallery.GalleryViewModel, is a different class
     * name from app.gallery.ui.GalleryViewModel, which t6kProvider holds, so the two do not
     * collide in the map.
     */
    @JvmField val photoGalleryProvider: Provider<Any> = SwitchProvider(appComponent, this, 76)

    /** The user's own photos (recently used), for Profile, Feed and face selection. */
    fun userAvatarSource(): UserAvatarSource =
        UserAvatarSource(appComponent.settingsDaoProvider.get() as SettingsDao)

    /** The avatars backend client; a new one per view model, so its trained-model cache is per screen. */
    fun rediffusionRepository(): RediffusionRepositoryLegacy =
        RediffusionRepositoryLegacy(appComponent.managedChannelProvider.get() as io.grpc.Channel)

    /** The repository SwitchProvider's selfie users take (ids 3, 6, 12, 47, 50, 53): the media repository photos are uploaded to. */
    fun selfieRepository(): download.DownloadRepository = appComponent.downloadRepository()

    /** SwitchProvider's SelfieUploadUseCase (ids 3 and 47, [kind] 1 and 0): uploads a picked photo. */
    fun selfieUploadUseCase(kind: Int): selfie.SelfieUploadUseCase = selfie.SelfieUploadUseCase(
        ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
        selfieRepository(),
        appComponent.metadataRepositoryProvider.get() as contentsource.ContentProviderSource,
        appComponent.avatarRepository(),
        appComponent.appDispatchersProvider.get() as AppDispatchers,
        kind
    )

    /** The faces picked on a screen. */
    fun selectedFacesHolder(): FaceSelector = FaceSelector(
        ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
        appComponent.appDispatchersProvider.get() as AppDispatchers
    )

    /**
     * Reads the application context once and uses it twice: passed directly, and wrapped in a new
     * ApplicationContextModule. Each call therefore builds a new CustomAvatarSource with its own
     * module object. The other dependencies are fetched from the app component's providers in
     * constructor order, each cast to the type the constructor takes.
     */
    fun customAvatarSource(): CustomAvatarSource {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule)
        return CustomAvatarSource(
            context,
            appComponent.httpEngineProvider.get() as HttpClientWrapper,
            appComponent.imageProcessor(),
            appComponent.metadataRepositoryProvider.get() as ContentProviderSource,
            ApplicationContextModule(context),
            appComponent.appDispatchersProvider.get() as AppDispatchers
        )
    }

    /** A screen's analytics events (a new instance per call). */
    fun analyticsEvents(): ReviveEvents =
        ReviveEvents(appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, 0)

    // Keyed by view-model class name, as ViewModelKeyMap lists them.
    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
        LazyClassKeyMap.of(
            ImmutableMap.builderWithExpectedSize<String, Provider<ViewModel>>(63)
                .put("videocollection.VideoCollectionViewModel", k8nProvider as Provider<ViewModel>)
                .put("mivovia.gallery.processing.MivoViaGalleryViewModel", d6bProvider as Provider<ViewModel>)
                .put("progress.GenerationProgressViewModel", f6lProvider as Provider<ViewModel>)
                .put("selfieupload.SelfieUploadViewModel", h6dProvider as Provider<ViewModel>)
                .put("app.preview.state.PreviewViewModel", k6kProvider as Provider<ViewModel>)
                .put("revoicescreen.RevoiceViewModel", i6hProvider as Provider<ViewModel>)
                .put("paywall.PaywallViewModel", tasProvider as Provider<ViewModel>)
                .put("downloadsscreen.DownloadsViewModel", palProvider as Provider<ViewModel>)
                .put("share.ShareViewModel", yamProvider as Provider<ViewModel>)
                .put("checkout.CheckoutViewModel", ebpProvider as Provider<ViewModel>)
                .put("avatarimport.AvatarImportViewModel", kbuProvider as Provider<ViewModel>)
                .put("invite.InviteViewModel", sbiProvider as Provider<ViewModel>)
                .put("revive.app.feature.home.feature.avatars.AvatarsViewModel", avatarsProvider as Provider<ViewModel>)
                .put("app.gallery.ui.GalleryViewModel", t6kProvider as Provider<ViewModel>)
                .put("resultscreen.ResultViewModel", z6aProvider as Provider<ViewModel>)
                .put("templates.TemplatesViewModel", q8sProvider as Provider<ViewModel>)
                .put("library.LibraryViewModel", j7rProvider as Provider<ViewModel>)
                .put("facecheck.FaceCheckViewModel", n7yProvider as Provider<ViewModel>)
                .put("facepicker.FacePickerViewModel", t7xProvider as Provider<ViewModel>)
                .put("app.dorlaren.PostcardTutorialViewModel", s8oProvider as Provider<ViewModel>)
                .put("videopreview.VideoPreviewViewModel", y7jProvider as Provider<ViewModel>)
                .put("home.HomeViewModel", w8eProvider as Provider<ViewModel>)
                .put("settings.SettingsViewModel", a8pProvider as Provider<ViewModel>)
                .put("feedscreen.FeedViewModel", i9fProvider as Provider<ViewModel>)
                .put("lipsync.LipSyncViewModel", u8jProvider as Provider<ViewModel>)
                .put("app.main.MainViewModel", t5f0Provider as Provider<ViewModel>)
                .put("giftoffer.GiftOfferViewModel", dblProvider as Provider<ViewModel>)
                .put("animatedtext.PagerCallback", e9lProvider as Provider<ViewModel>)
                .put("app.onboarding.quiz.QuizOnboardingViewModel", v8lProvider as Provider<ViewModel>)
                .put("export.ExportViewModel", k8uProvider as Provider<ViewModel>)
                .put("onboarding.pager.viewmodel.OnboardingPagerViewModel", m8xProvider as Provider<ViewModel>)
                .put("aivideotips.MivoViaTipsViewModel", b9iProvider as Provider<ViewModel>)
                .put("upgrade.UpgradeViewModel", j9oProvider as Provider<ViewModel>)
                .put("app.generation.ProfileViewModel", n9lProvider as Provider<ViewModel>)
                .put("faceswap.FaceSwapViewModel", w9lProvider as Provider<ViewModel>)
                .put("postcardsresult.PostcardsResultViewModel", z9kProvider as Provider<ViewModel>)
                .put("aivideowrongphoto.MivoViaWrongPhotoViewModel", y9nProvider as Provider<ViewModel>)
                .put("facecapture.FaceCaptureViewModel", x9bProvider as Provider<ViewModel>)
                .put("app.generation.GenerationViewModel", n9oProvider as Provider<ViewModel>)
                .put("revive.app.feature.rateapp.RateAppViewModel", rateAppProvider as Provider<ViewModel>)
                .put("referral.ReferralViewModel", z9sProvider as Provider<ViewModel>)
                .put("cleanup.CleanupViewModel", eajProvider as Provider<ViewModel>)
                .put("avatarcreator.AvatarCreatorViewModel", kafProvider as Provider<ViewModel>)
                .put("stylepicker.StylePickerViewModel", oabProvider as Provider<ViewModel>)
                .put("avatarlist.AvatarListViewModel", xanProvider as Provider<ViewModel>)
                .put("account.AccountViewModel", lbdProvider as Provider<ViewModel>)
                .put("onboarding.OnboardingViewModel", abt0Provider as Provider<ViewModel>)
                .put("postcardtutorial.PostcardTutorialScreenViewModel", pbiProvider as Provider<ViewModel>)
                .put("app.home.ui.SearchViewModel", searchProvider as Provider<ViewModel>)
                .put("favourites.FavouritesViewModel", favouritesProvider as Provider<ViewModel>)
                .put("app.carousel.CarouselViewModel", carouselProvider as Provider<ViewModel>)
                .put("app.category.CategoryViewModel", categoryProvider as Provider<ViewModel>)
                .put("app.mivovia.result.MivoViaResultViewModel", mivoViaResultProvider as Provider<ViewModel>)
                .put("faceanimation.FaceAnimationViewModel", faceAnimationProvider as Provider<ViewModel>)
                .put("ui.compose.wrappers2.PlaceFaceViewModel", placeFaceProvider as Provider<ViewModel>)
                .put("postcardgallery.PostcardGalleryViewModel", postcardGalleryProvider as Provider<ViewModel>)
                .put("collectiondetails.AvatarCollectionDetailsViewModel", avatarCollectionDetailsProvider as Provider<ViewModel>)
                .put("gender.AvatarGenderViewModel", avatarGenderProvider as Provider<ViewModel>)
                .put("onboardingfeatures.OnboardingFeaturesViewModel", onboardingFeaturesProvider as Provider<ViewModel>)
                .put("aivideoprocessing.MivoViaProcessingViewModel", mivoViaProcessingProvider as Provider<ViewModel>)
                .put("postcardresultdetails.PostcardResultDetailsViewModel", postcardResultDetailsProvider as Provider<ViewModel>)
                .put("app.offer.SubscriptionViewModel", subscriptionProvider as Provider<ViewModel>)
                .put("app.ui.screens.ScreenViewModel", blockerProvider as Provider<ViewModel>)
                .put("app.onboarding.ui.Collector", hardUpdateProvider as Provider<ViewModel>)
                .put("gallery.GalleryViewModel", photoGalleryProvider as Provider<ViewModel>)
                .build()
        )

    /**
     * Empty, so Hilt finds no view model here through an assisted factory; the factory providers
     * above are reached only through their fields.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = ImmutableMap.of()

    /**
     * Static helpers that take the graph as a parameter and reach the app component through it.
     * Each builds a new object per call, except billingEvents, which returns the purchase
     * manager's purchaseEvents flow. recentUserModelsProvider and avatarUpdateSource each call
     * module.rediffusionRepository(), which constructs a new RediffusionRepositoryLegacy every
     * time, so the two helpers never share one client even within the same graph.
     */
    companion object {
        /** The clock view models get. */
        @JvmStatic
        fun timeSource(): TimeSource = TimeSource()

        /** The store's purchases not consumed yet. */
        @JvmStatic
        fun notConsumedBillingEvents(module: ViewModelGraph): ObserveNotConsumedPurchaseUseCase =
            ObserveNotConsumedPurchaseUseCase(module.appComponent.purchaseManagerProvider.get() as PurchaseManager)

        /** The outcomes of tracked purchases. */
        @JvmStatic
        fun billingEvents(module: ViewModelGraph): Flow<PurchaseEvent> =
            (module.appComponent.purchaseManagerProvider.get() as PurchaseManager).purchaseEvents

        /** The user's trained avatar models for a style (RecentUserModelsProvider's kind 0). */
        @JvmStatic
        fun recentUserModelsProvider(module: ViewModelGraph): RecentUserModelsProvider =
            RecentUserModelsProvider(
                FeatureFlagSource(module.appComponent.configSourceProvider.get() as ConfigSource, 0),
                module.rediffusionRepository(),
                module.appComponent.appDispatchersProvider.get() as AppDispatchers
            )

        /** The states of the avatar generations the app started. */
        @JvmStatic
        fun avatarUpdateSource(module: ViewModelGraph): DownloadScheduler = DownloadScheduler(module.rediffusionRepository())

        // Ignores module and builds a PreparedAvatarDataSource with no dependencies, a new one per
        // call, so separate callers hold separate instances.
        @JvmStatic
        fun preparedAvatarDataSource(module: ViewModelGraph): PreparedAvatarDataSource = PreparedAvatarDataSource()

        /** The onboarding screens' analytics events. */
        @JvmStatic
        fun editorAnalyticsEvents(module: ViewModelGraph): ReviveEvents =
            ReviveEvents(module.appComponent.analyticsTrackerProvider.get() as AnalyticsTracker, 0)

        /** The onboarding animation the processing screens prepare. */
        @JvmStatic
        fun inputHelper(module: ViewModelGraph): AnimateUseCase =
            AnimateUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(module.appComponent.applicationContextModule))
    }

    /**
     * Hilt's builder for the graph: the handle must be set through savedStateHandle before build,
     * which otherwise throws a NullPointerException from the non-null assertion.
     */
    class Builder(
        private val appComponent: AppComponentImpl,
        private val module: ApplicationComponent
    ) : ViewModelComponentBuilder {
        /**
         * Null until savedStateHandle is called; only build reads it.
         */
        private var savedStateHandle: SavedStateHandle? = null

        /**
         * Returns the same builder so calls chain; calling it again replaces the stored handle.
         */
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { savedStateHandle = handle }

        /**
         * The lifecycle is accepted and dropped; nothing in the graph keeps it.
         */
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

        /**
         * Each build makes a new graph, so every provider field above is new per view model, while
         * appComponent and module are shared by all graphs this builder makes.
         */
        override fun build(): ViewModelComponent = ViewModelGraph(appComponent, module, savedStateHandle!!)
    }
}
