package revive.app.feature.home.feature.avatars

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.billing.PurchaseEvent
import app.billing.PurchaseManager
import app.obmetia.usecase.DownloadScheduler
import app.purchases.ObserveNotConsumedPurchaseUseCase
import kotlinx.coroutines.flow.Flow
import obmetia.recents.RecentUserModelsProvider
import app.navigation.destinations.AvatarsFeatureDestination
import app.analytics.events.ReviveEvents
import collections.CollectionRepository
import content.FeatureFlagSource
import content.KEY_STABLE_DIFFUSION_CATEGORY_ID
import app.obmetia.prefs.PrefsStore
import kotlinx.coroutines.launch
import q7.BaseViewModel
import revive.app.core.domain.model.LayoutCollectionItem

/**
 * The avatars feature screen (view-model binding 15; its destination knows it as
 * AvatarsFeatureViewModel): loads the avatar packs of the collection its launch mode names (a
 * deep link's collection, else the one the remote config's avatars group gives in
 * [homeFeatureFlags]), follows the user's Pro state in [purchaseManager], and opens a tapped pack.
 * The billing-event, recent-model and avatar-update bindings the graph passes are not read by
 * this screen.
 */
class AvatarsViewModel(
    private val collectionRepository: CollectionRepository,
    private val purchaseManager: PurchaseManager,
    private val notConsumedBillingEvents: ObserveNotConsumedPurchaseUseCase,
    private val homeFeatureFlags: FeatureFlagSource,
    private val prefsStore: PrefsStore,
    private val recentUserModels: RecentUserModelsProvider,
    private val analyticsEvents: ReviveEvents,
    private val billingEvents: Flow<PurchaseEvent>,
    private val avatarUpdateSource: DownloadScheduler,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<AvatarsState, AvatarsEvent, AvatarsEffect>(AvatarsState()) {

    /** How the screen was opened. */
    val launchMode: AvatarsFeatureLaunchMode = AvatarsFeatureDestination.argsFrom(savedStateHandle).launchMode

    /** The collection whose packs the screen lists. */
    val collectionId: Long = when (val mode = launchMode) {
        is AvatarsFeatureLaunchMode.Deeplink -> mode.id
        AvatarsFeatureLaunchMode.Default -> homeFeatureFlags.config.getLong(KEY_STABLE_DIFFUSION_CATEGORY_ID)
    }

    init {
        analyticsEvents.log(
            "avatars_screen_open",
            mapOf(
                "source" to if (launchMode is AvatarsFeatureLaunchMode.Deeplink) "deeplink" else "home",
                "content_id" to collectionId.toString(),
            ),
        )
        viewModelScope.launch {
            purchaseManager.activeProducts.collect { products -> setState { copy(isPro = products.isNotEmpty()) } }
        }
        viewModelScope.launch { load() }
    }

    override suspend fun handleEvent(event: AvatarsEvent) {
        when (event) {
            AvatarsEvent.Retry -> load()
            is AvatarsEvent.PackClicked -> {
                val pack = event.pack
                val rediffusionId = pack.rediffusionId ?: pack.id.toString()
                analyticsEvents.log("avatars_pack_click", mapOf("content_id" to rediffusionId))
                sendEffect { AvatarsEffect.OpenPack(rediffusionId, rediffusionId, pack.id.toString()) }
            }
            AvatarsEvent.BackClicked -> sendEffect { AvatarsEffect.Back }
        }
    }

    private suspend fun load() {
        setState { copy(isLoading = true, loadFailed = false) }
        collectionRepository.loadCategoryItems(collectionId.toString())
            .onSuccess { items ->
                setState { copy(isLoading = false, packs = items.filterIsInstance<LayoutCollectionItem.RediffusionStyle>()) }
            }
            .onFailure { error ->
                analyticsEvents.logError("avatars_page", error)
                setState { copy(isLoading = false, loadFailed = true) }
            }
    }
}
