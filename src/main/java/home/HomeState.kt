package home

import app.ui.model.UiLayoutBanner
import app.ui.model.UiLayoutCollection
import motions.MotionRef
import revive.app.core.ui.model.UiLayoutCollectionItem
import screen.ItemsWrapper
import screen.MotionListState
import screen.NewOnboardingPromoSubscriptionSource

/**
 * What the home screen shows: the home layout's [collections] and [banners]; the popular motions
 * ([motions], with their ids in [motionIds]); the collection opened with "See all"
 * ([openedCollection]) whose motions are paged into [motions]; the [selectedMotion] whose preview
 * plays; the items of the category being loaded ([categoryItems]); and the loading and error flags.
 */
data class HomeState(
    val isLoading: Boolean = true,
    val collections: List<UiLayoutCollection> = emptyList(),
    val banners: List<UiLayoutBanner> = emptyList(),
    val motionIds: List<Long> = emptyList(),
    override val motions: List<MotionRef> = emptyList(),
    val loadingCategoryId: String? = null,
    val categoryItems: List<UiLayoutCollectionItem> = emptyList(),
    val noMoreMotions: Boolean = false,
    val openedCollection: UiLayoutCollection? = null,
    val selectedMotion: UiLayoutCollectionItem.Motion? = null,
    val isPro: Boolean = false,
    val error: Boolean = false,
) : NewOnboardingPromoSubscriptionSource, ItemsWrapper, MotionListState {

    override fun currentState(): HomeState = this

    override fun updateItems(items: List<UiLayoutCollectionItem>): HomeState =
        copy(categoryItems = items, isLoading = false)

    override fun updateMotions(motions: List<MotionRef>): HomeState = copy(motions = motions)
}
