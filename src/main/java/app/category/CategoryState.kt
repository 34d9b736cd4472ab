package app.category

import domain.MlMechanic
import revive.app.core.ui.model.UiLayoutCollectionItem
import revive.app.feature.category.presentation.model.LayoutTab

/**
 * What the category screen shows: the collection's [title] and loaded [items] (more after
 * [nextCursor]), the [tab] that filters them, and the loading and error flags.
 */
data class CategoryState(
    val title: String = "",
    val mechanic: MlMechanic? = null,
    val isPro: Boolean = false,
    val items: List<UiLayoutCollectionItem> = emptyList(),
    val nextCursor: String? = null,
    val tab: LayoutTab = LayoutTab.ALL,
    val searchQuery: String? = null,
    val isLoading: Boolean = true,
    val error: Boolean = false,
    /** Set once a paywall opened from here came back subscribed. */
    val userIsPro: Boolean = false,
    val loadedAt: Long = 0L,
) {
    /** The items of the selected tab. */
    val shownItems: List<UiLayoutCollectionItem>
        get() = items.filter { tab.shows(it) }

    /** The tabs that have items (ALL first), for the tab row. */
    val tabs: List<LayoutTab>
        get() = listOf(LayoutTab.ALL) + LayoutTab.entries.filter { it != LayoutTab.ALL && items.any(it::shows) }
}

/** What the category screen tells its view model. */
sealed class CategoryEvent {
    object ScreenOpened : CategoryEvent()
    object Retry : CategoryEvent()
    object LoadMore : CategoryEvent()

    data class TabSelected(val tab: LayoutTab) : CategoryEvent()
    data class ItemClicked(val item: UiLayoutCollectionItem) : CategoryEvent()

    /** The paywall opened from this screen closed; [isSubscribed] after a purchase. */
    data class SubscriptionResult(val isSubscribed: Boolean) : CategoryEvent()
}

/** One-off things the category screen does besides the home effects it shares. */
sealed class CategoryEffect {
    /** Pro [motion] of collection [collectionId] ([collectionTitle]) was tapped: open the paywall. */
    data class OpenPaywall(
        val motion: UiLayoutCollectionItem.Motion,
        val collectionId: Long,
        val collectionTitle: String,
    ) : CategoryEffect()
}
