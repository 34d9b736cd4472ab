/*
 * Turns home screen events into state changes and one-off effects. handleEvent dispatches each
 * HomeEvent, and the cover and See-all taps that arrive through taps join the same onItem and
 * openCollection paths. loadLayout fills the collections and banners, drops AI-video collections
 * while that flag is off, and passes the collections to selectPopularCategory; CloseCollection
 * rebuilds those categories from the shown state instead of loading again. Three coroutines
 * started in init keep isPro in step with the subscription, run the first load, and re-apply
 * favourites when the favourite ids or the listed motion ids change. Both pro gates compare the
 * content's isPro with the state's isPro.
 */
package home

import app.billing.PurchaseManager
import app.flow.retry.SubscriptionManager
import app.home.ui.ItemsLoader
import app.home.ui.LayoutViewModel
import app.home.ui.SearchFilter
import app.home.ui.initializeScreen
import app.home.ui.loadCategoryItems
import app.home.ui.selectPopularCategory
import app.home.ui.setLoadingFlag
import app.home.ui.collectMotionIds
import app.home.ui.updateMotionFavorites
import app.mivovia.MivoViaRepository
import app.ui.model.UiLayoutCollection
import app.ui.model.toUiModel
import app.analytics.events.ReviveEvents
import category.CategoryItem
import collections.CollectionRepository
import content.FeatureFlagSource
import content.KEY_AI_VIDEO_ENABLED
import domain.MlMechanic
import app.obmetia.prefs.PrefsStore
import downloads.DownloadManager
import events.AppResult
import homeconfig.ConfigOverrides
import images.ImageLoader
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger2
import motions.MotionMapper
import preferences.UserPreferences
import app.billing.PurchaseEvent
import app.obmetia.usecase.DownloadScheduler
import app.purchases.ObserveNotConsumedPurchaseUseCase
import avatars.PreparedAvatarDataSource
import kotlinx.coroutines.flow.Flow
import newcontent.NewContentScheduler
import obmetia.recents.RecentUserModelsProvider
import revive.app.core.ui.model.UiLayoutCollectionItem
import app.preview.handlers.PreviewUseCase
import effects.CategorySelectedEffect
import effects.CoverSelectedEffect
import screentracking.ScreenTracker

/**
 * The home tab (SwitchProvider id 25): loads the home layout (collections and banners) from
 * [collectionRepository] and shows it; picks the popular motions row; opens a collection's motions
 * page by page on "See all"; marks the favourite motions in its motion list (and adds or takes
 * one out on its favourite button); and turns taps into effects ([HomeEffect]): open a motion or feature,
 * a link, or the paywall when the content is pro and the user is not.
 *
 * The constructor takes every binding the DI graph gives the home screen, in SwitchProvider's
 * order. The avatar upload and update sources, the recent-model and rate-dialog providers and the
 * billing event sources are held for the home features that use them and are not read by the
 * layout screen.
 */
class HomeViewModel(
    private val collectionRepository: CollectionRepository,
    private val downloadManager: DownloadManager,
    private val subscriptionManager: SubscriptionManager,
    private val purchaseManager: PurchaseManager,
    private val screenTracker: ScreenTracker,
    private val analyticsEvents: ReviveEvents,
    private val configOverrides: ConfigOverrides,
    private val mediaFeatureFlags: FeatureFlagSource,
    private val homeFeatureFlags: FeatureFlagSource,
    private val featureFlags: FeatureFlagSource,
    private val mivoViaRepository: MivoViaRepository,
    private val settingsStore: UserPreferences,
    private val prefsStore: PrefsStore,
    private val avatarUploadSelectionSource: NewContentScheduler,
    private val preparedAvatarDataSource: PreparedAvatarDataSource,
    private val imageLoader: ImageLoader,
    private val userModelsAccess: RecentUserModelsProvider,
    private val avatarUpdateSource: DownloadScheduler,
    private val rateAppCheck: RecentUserModelsProvider,
    override val errorLogger: Logger2,
    private val recentUserModels: RecentUserModelsProvider,
    private val billingEvents: Flow<PurchaseEvent>,
    private val notConsumedBillingEvents: ObserveNotConsumedPurchaseUseCase,
) : LayoutViewModel(HomeState()) {

    /**
     * A getter over the same repository, so the base class and this class read one source.
     */
    override val layoutRepository: CollectionRepository get() = collectionRepository
    override val motionMapper: MotionMapper = MotionMapper()
    override val remoteConfig: FeatureFlagSource get() = featureFlags
    /**
     * Built once at construction over the same collection repository.
     */
    override val itemsLoader: ItemsLoader = ItemsLoader(collectionRepository)

    init {
        viewModelScope.launch {
            // Until the first status arrives, isPro keeps its default false, so pro content leads
            // to the paywall.
            subscriptionManager.state.collect { status -> setState { copy(isPro = status.isPro) } }
        }
        // The first load asks for refresh = false; only the Refresh event passes true.
        viewModelScope.launch { loadLayout(refresh = false) }
        // combine emits only after both flows have emitted once, and the lambda passes on just the
        // favourite ids. distinctUntilChanged stops state updates that leave the motion ids alone
        // from re-applying favourites: selecting a preview changes selectedMotion but not the id
        // list.
        viewModelScope.launch {
            // Again whenever the favourites or the listed motions change.
            collectionRepository.favouriteMotionIds()
                .combine(uiState.map { state -> state.motions.map { it.id } }.distinctUntilChanged()) { ids, _ -> ids }
                .collect { updateMotionFavorites(it) }
        }
    }

    override suspend fun handleEvent(event: HomeEvent) {
        when (event) {
            HomeEvent.ScreenOpened -> screenTracker.trackScreenOpen(SCREEN)
            // Runs the whole load in the event's coroutine, with the loading flag set at its
            // start.
            HomeEvent.Refresh -> loadLayout(refresh = true)
            is HomeEvent.MotionAction -> onMotion(event.action, event.motion)
            is HomeEvent.MotionRefClicked -> openMotion(
                id = event.motion.id,
                collectionId = event.motion.categoryId,
                videoUrl = event.motion.videoUrl,
                isPro = event.motion.isPro,
            )
            is HomeEvent.FavouriteClicked -> collectionRepository.setFavourite(event.motion.id, !event.motion.favorite)
            is HomeEvent.ItemClicked -> onItem(event.item)
            is HomeEvent.BannerClicked -> {
                val banner = event.banner
                // Logged before the target is chosen, so every banner tap is counted, whether it
                // opens a link or a feature.
                analyticsEvents.log("banner_tap", mapOf("banner_id" to banner.id, "source" to SCREEN))
                when {
                    // A non-blank anchorUrl wins; an empty or whitespace-only one falls back to
                    // the banner's mechanic and contentId.
                    banner.anchorUrl.isNotBlank() -> emit(HomeEffect.OpenUrl(banner.anchorUrl))
                    else -> emit(HomeEffect.OpenFeature(banner.mlMechanic, banner.contentId))
                }
            }
            // Opens the paywall whatever the current isPro is.
            HomeEvent.ProClicked -> emit(HomeEffect.OpenPaywall(SCREEN))
            // Ignored on the plain home list or after the last page; only an opened collection
            // with more motions asks for the next page.
            HomeEvent.LoadMore -> if (uiState.value.openedCollection != null && !uiState.value.noMoreMotions) {
                processor.execute(Unit)
            }
            HomeEvent.CloseCollection -> {
                // Dropping the pipeline and resetting noMoreMotions lets the next opened
                // collection page from its start.
                pipeline = null
                setState { copy(openedCollection = null, noMoreMotions = false) }
                // Picks the popular row again from the collections already shown, with no network
                // call.
                selectPopularCategory(Result.success(categoriesOf(uiState.value)))
            }
        }
    }

    /** Loads the home layout; on success the collections, banners and popular motions are shown. */
    private suspend fun loadLayout(refresh: Boolean) {
        // On failure the flag is cleared by the setState in onFailure, not by
        // setLoadingFlag(false).
        setLoadingFlag(true)
        collectionRepository.loadHomeLayout(refresh)
            .onSuccess { layout ->
                val aiVideoEnabled = featureFlags.config.getBoolean(KEY_AI_VIDEO_ENABLED)
                // With the flag off, collections [motion, AI_VIDEO, postcard] become [motion,
                // postcard]; with it on, all stay.
                val collections = layout.collections
                    .filter { aiVideoEnabled || it.mlMechanic != MlMechanic.AI_VIDEO }
                setState {
                    copy(
                        collections = collections.map { it.toUiModel() },
                        banners = layout.banners.map { it.toUiModel() },
                        error = false,
                    )
                }
                // Built from the filtered domain collections, so hidden AI-video collections never
                // feed the popular row.
                selectPopularCategory(Result.success(collections.map { CategoryItem(it.id, it.title, it.items) }))
                // Reads motions from the state after the popular row has been picked.
                collectMotionIds(uiState.value.motions)
                setLoadingFlag(false)
            }
            .onFailure { e ->
                errorLogger.report("Home layout load failed", e)
                analyticsEvents.logError(SCREEN, e)
                // Error shows the retry state; the collections and banners from an earlier load
                // stay in the state.
                setState { copy(isLoading = false, error = true) }
                // The load error goes out through the same emit as the screen effects.
                emit(AppResult.HomeLoadError)
            }
    }

    private fun onMotion(action: String, motion: UiLayoutCollectionItem.Motion) {
        // Any action other than "select" opens the motion. A collectionId of "12" becomes 12; null
        // or non-numeric text becomes -1.
        when (action) {
            // A toggle: when sameAs matches the current selection the preview stops (null);
            // otherwise the tapped motion replaces it.
            ACTION_SELECT -> setState { copy(selectedMotion = if (motion.sameAs(selectedMotion)) null else motion) }
            else -> openMotion(motion.id, motion.collectionId?.toLongOrNull() ?: -1L, motion.videoUrl, motion.isPro)
        }
    }

    private fun openMotion(id: Long, collectionId: Long, videoUrl: String?, isPro: Boolean) {
        // Tracked before the gate, so taps that end on the paywall are counted too.
        screenTracker.trackContentTap(SCREEN, id.toString(), "motion", collectionId)
        // Only pro content tapped by a non-pro user opens the paywall; everything else opens the
        // motion.
        if (isPro && !uiState.value.isPro) {
            emit(HomeEffect.OpenPaywall(SCREEN))
        } else {
            emit(HomeEffect.OpenMotion(id, collectionId, videoUrl))
        }
    }

    /** Home's cover and See-all taps, as [app.preview.handlers.CoverClickHandler] sends them. */
    val taps: PreviewUseCase = object : PreviewUseCase {
        // Effects of any other type are dropped without a result.
        override suspend fun emit(effect: Any) {
            when (effect) {
                is CoverSelectedEffect -> onItem(effect.cover)
                is CategorySelectedEffect -> openCollection(effect.category)
            }
        }
    }

    /** "See all": the collection's motions open page by page (a pro collection's paywall first). */
    private suspend fun openCollection(collection: UiLayoutCollection) {
        // The same pro gate as openMotion, applied to the whole collection.
        if (collection.isPro && !uiState.value.isPro) {
            emit(HomeEffect.OpenPaywall(SCREEN))
        } else {
            // The opened collection is in the state before paging starts, so LoadMore is accepted
            // from the first page.
            setState { copy(openedCollection = collection) }
            initializeScreen(collection.id.toString(), SearchFilter.None)
        }
    }

    /**
     * Motions take the open path, so a motion tapped as a cover opens instead of previewing.
     */
    private fun onItem(item: UiLayoutCollectionItem) {
        when (item) {
            is UiLayoutCollectionItem.Motion -> onMotion(ACTION_OPEN, item)
            is UiLayoutCollectionItem.Cover -> {
                screenTracker.trackContentTap(SCREEN, item.id.toString(), "cover", null)
                // A cover with a null or blank url is tracked, but emits nothing.
                item.url?.takeIf { it.isNotBlank() }?.let { emit(HomeEffect.OpenUrl(it)) }
            }
            is UiLayoutCollectionItem.MivoViaStyle -> {
                screenTracker.trackContentTap(SCREEN, item.id, "ai_video_style", null)
                // The style's own id is both the tracked id and the feature's content id.
                emit(HomeEffect.OpenFeature(MlMechanic.AI_VIDEO, item.id))
            }
            is UiLayoutCollectionItem.PostcardStyle -> {
                screenTracker.trackContentTap(SCREEN, item.id, "postcard_style", null)
                emit(HomeEffect.OpenFeature(MlMechanic.POSTCARD, item.id))
            }
            is UiLayoutCollectionItem.RediffusionStyle -> {
                screenTracker.trackContentTap(SCREEN, item.id.toString(), "rediffusion_style", null)
                // Tracked under item.id, but the feature opens with rediffusionId.
                emit(HomeEffect.OpenFeature(MlMechanic.REDIFFUSION, item.rediffusionId))
            }
        }
    }

    /** The shown collections as categories of their motions (for the popular row). */
    private fun categoriesOf(state: HomeState): List<CategoryItem> = state.collections.map { collection ->
        CategoryItem(
            collection.id,
            collection.title,
            collection.items.filterIsInstance<UiLayoutCollectionItem.Motion>().map { motion ->
                revive.app.core.domain.model.LayoutCollectionItem.Motion(
                    motion.id, motion.updatedAt, motion.title.orEmpty(), motion.imageUrl.orEmpty(),
                    motion.videoUrl.orEmpty(), motion.isPro, domain.Audience.ALL,
                    motion.mediaSize?.width ?: 0, motion.mediaSize?.height ?: 0
                )
            }
        )
    }

    /**
     * SCREEN names this screen for tracking and analytics and is the source of every paywall
     * effect sent from here.
     */
    companion object {
        const val SCREEN = "home"
        const val ACTION_SELECT = "select"
        const val ACTION_OPEN = "open"
    }
}
