/*
 * Loads one collection page by page and turns the category screen's events into state changes and
 * navigation effects. CategoryViewModel reads the route arguments once and sets the opening tab.
 * Its init block then starts two coroutines: one mirrors the subscription status into userIsPro,
 * and one loads the first page. Later pages are appended through the cursor kept in CategoryState.
 * A pro motion tapped by a non-subscriber is parked in pendingItem and opened again if the paywall
 * result says subscribed.
 */
package app.category

import revive.app.feature.category.presentation.model.LayoutTab
import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.category.CategoryEffect
import app.category.CategoryEvent
import app.category.CategoryState
import app.mivovia.MivoViaRepository
import app.flow.retry.SubscriptionManager
import app.navigation.destinations.CategoryScreenRoute
import app.ui.model.toUiItem
import collections.CollectionRepository
import content.FeatureFlagSource
import content.KEY_AI_VIDEO_ENABLED
import domain.MlMechanic
import home.HomeEffect
import kotlinx.coroutines.launch
import q7.BaseViewModel
import revive.app.core.ui.model.UiLayoutCollectionItem
import screentracking.ScreenTracker
import time.TimeSource

/**
 * The category screen: shows the collection its route names
 * ([CategoryScreenRoute]'s CollectionArgs in [savedStateHandle]), page by page from
 * [collectionRepository], on the tab the route picks. Taps become the home screen's effects
 * ([HomeEffect]), so the same navigation handles them: open a motion or feature, a link, or the
 * paywall for pro content (a subscriber's taps open the content; after the paywall, a subscribed
 * user gets the item that was tapped). AI-video styles are left out while the remote flag turns AI video off.
 */
class CategoryViewModel(
    private val collectionRepository: CollectionRepository,
    private val mivoViaRepository: MivoViaRepository,
    private val featureFlags: FeatureFlagSource,
    private val subscriptionManager: SubscriptionManager,
    private val analyticsTracker: AnalyticsTracker,
    private val timeSource: TimeSource,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<CategoryState, CategoryEvent, Any>(CategoryState()) {

    /** The route's arguments. */
    val args = CategoryScreenRoute.argsFrom(savedStateHandle)

    private val screenTracker = ScreenTracker(analyticsTracker, collectionRepository)

    /** The pro item whose tap opened the paywall. */
    private var pendingItem: UiLayoutCollectionItem? = null

    init {
        // A route tab of UNSPECIFIED is replaced by ALL; any other route tab is kept as the
        // starting tab.
        setState { copy(tab = args.layoutTab.takeUnless { it == LayoutTab.UNSPECIFIED } ?: LayoutTab.ALL, searchQuery = args.searchQuery) }
        // Keeps userIsPro in step with the subscription manager for the view model's lifetime.
        // SubscriptionResult can also set it to true directly, and a later status from this flow
        // overwrites that value.
        viewModelScope.launch { subscriptionManager.state.collect { status -> setState { copy(userIsPro = status.isPro) } } }
        // The first page loads when the view model is created, so loading does not wait for the
        // screen's ScreenOpened event.
        viewModelScope.launch { loadPage(first = true) }
    }

    override suspend fun handleEvent(event: CategoryEvent) {
        when (event) {
            CategoryEvent.ScreenOpened -> screenTracker.trackScreenOpen(SCREEN)
            // Retry starts again without a cursor, so on success the item list is replaced rather
            // than appended to.
            CategoryEvent.Retry -> loadPage(first = true)
            // Skips the request while a page is loading or when the last page returned no cursor,
            // so overlapping LoadMore events do not start a second load.
            CategoryEvent.LoadMore -> if (!state.value.isLoading && state.value.nextCursor != null) loadPage(first = false)
            is CategoryEvent.TabSelected -> setState { copy(tab = event.tab) }
            is CategoryEvent.ItemClicked -> onItem(event.item)
            is CategoryEvent.SubscriptionResult -> {
                // Fires on every paywall close, whether the user subscribed or not.
                analyticsTracker.trackEvent("category_paywall_closed", mapOf("subscribed" to event.isSubscribed))
                // The pending item is taken and cleared before the check. A paywall closed without
                // subscribing drops it, and a later result cannot reopen an old tap.
                val pending = pendingItem
                pendingItem = null
                if (event.isSubscribed) {
                    // Set before the tap is replayed so onItem sees a subscriber and opens the
                    // motion instead of the paywall again, even if the subscription flow has not
                    // yet reported the new status.
                    setState { copy(userIsPro = true) }
                    pending?.let { onItem(it) }
                }
            }
        }
    }

    /** Loads the first page (replacing the items) or the page after the current cursor. */
    private suspend fun loadPage(first: Boolean) {
        // Every page uses the same collection id; only the cursor changes between requests.
        val collectionId = args.source.collectionId
        // Clears an earlier error so the retry button and error text go away while this request
        // runs.
        setState { copy(isLoading = true, error = false) }
        // A first page passes a null cursor; a later page passes the cursor saved from the last
        // successful load.
        collectionRepository.getCollection(collectionId, if (first) null else state.value.nextCursor)
            .onSuccess { collection ->
                val aiVideo = featureFlags.config.getBoolean(KEY_AI_VIDEO_ENABLED)
                // Items are mapped with the collection's id, and AI-video styles are dropped while
                // the flag is false. The flag is read again for each page, so pages loaded under
                // different flag values can differ.
                val items = collection.items
                    .map { it.toUiItem(collection.id) }
                    .filter { aiVideo || it !is UiLayoutCollectionItem.MivoViaStyle }
                // A first page replaces the items and a later one appends: 20 loaded items plus a
                // page of 10 gives 30. Title, pro flag and cursor come from the newest page, and a
                // null cursor stops further LoadMore requests.
                setState {
                    copy(
                        title = collection.title,
                        mechanic = collection.mlMechanic,
                        isPro = collection.isPro,
                        items = if (first) items else this.items + items,
                        nextCursor = collection.nextCursor,
                        isLoading = false,
                        loadedAt = timeSource.now(),
                    )
                }
            }
            .onFailure { e ->
                analyticsTracker.trackEvent(
                    "category_load_error",
                    mapOf("collection_id" to collectionId, "source" to args.source.analyticsName, "error" to (e.message ?: e.javaClass.simpleName)),
                )
                // Items and cursor are kept on failure, so a failed later page leaves the loaded
                // grid in place and only the error flag changes.
                setState { copy(isLoading = false, error = true) }
            }
    }

    /**
     * Every item kind records a content tap and then emits at most one effect.
     */
    private fun onItem(item: UiLayoutCollectionItem) {
        val collectionId = args.source.collectionId
        when (item) {
            is UiLayoutCollectionItem.Motion -> {
                screenTracker.trackContentTap(SCREEN, item.id.toString(), "motion", collectionId)
                // Opens the paywall when either the motion or the whole collection is pro and the
                // user is not known to subscribe. For example, a free motion in a pro collection
                // still opens the paywall for a non-subscriber.
                if ((item.isPro || state.value.isPro) && !state.value.userIsPro) {
                    // Opened once the paywall comes back subscribed.
                    pendingItem = item
                    emit(CategoryEffect.OpenPaywall(item, collectionId, state.value.title))
                } else {
                    emit(HomeEffect.OpenMotion(item.id, collectionId, item.videoUrl))
                }
            }
            is UiLayoutCollectionItem.Cover -> {
                screenTracker.trackContentTap(SCREEN, item.id.toString(), "cover", collectionId)
                // A null or blank url is ignored: the tap is tracked but nothing opens.
                item.url?.takeIf { it.isNotBlank() }?.let { emit(HomeEffect.OpenUrl(it)) }
            }
            is UiLayoutCollectionItem.MivoViaStyle -> {
                screenTracker.trackContentTap(SCREEN, item.id, "ai_video_style", collectionId)
                emit(HomeEffect.OpenFeature(MlMechanic.AI_VIDEO, item.id))
            }
            is UiLayoutCollectionItem.PostcardStyle -> {
                screenTracker.trackContentTap(SCREEN, item.id, "postcard_style", collectionId)
                emit(HomeEffect.OpenFeature(MlMechanic.POSTCARD, item.id))
            }
            is UiLayoutCollectionItem.RediffusionStyle -> {
                screenTracker.trackContentTap(SCREEN, item.id.toString(), "rediffusion_style", collectionId)
                // The feature opens with rediffusionId, while tracking records id.
                emit(HomeEffect.OpenFeature(MlMechanic.REDIFFUSION, item.rediffusionId))
            }
        }
    }

    /**
     * Effects are typed Any so CategoryEffect and HomeEffect share one effect stream; the view
     * sorts them by type.
     */
    private fun emit(effect: Any) = sendEffect { effect }

    companion object {
        /**
         * The screen name used both for screen-open tracking and for content-tap tracking.
         */
        const val SCREEN = "category"
    }
}
