package home

import app.ui.model.UiLayoutBanner
import motions.MotionRef
import revive.app.core.ui.model.UiLayoutCollectionItem

/** What the home screen tells its view model. */
sealed class HomeEvent {
    /** The screen was opened. */
    object ScreenOpened : HomeEvent()

    /** Load the layout again (pull to refresh, retry after an error). */
    object Refresh : HomeEvent()

    /** A motion card was tapped ([action] "select" plays its preview, "open" opens it). */
    data class MotionAction(val action: String, val motion: UiLayoutCollectionItem.Motion) : HomeEvent()

    /** A motion of a motion list (popular, or an opened collection) was tapped. */
    data class MotionRefClicked(val motion: MotionRef) : HomeEvent()

    /** The favourite button of a motion of a motion list was tapped: it is added or taken out. */
    data class FavouriteClicked(val motion: MotionRef) : HomeEvent()

    /** Any other card (AI-video, postcard or avatar style) was tapped. */
    data class ItemClicked(val item: UiLayoutCollectionItem) : HomeEvent()

    /** A banner was tapped. */
    data class BannerClicked(val banner: UiLayoutBanner) : HomeEvent()

    /** The header's PRO badge was tapped: the paywall opens. */
    object ProClicked : HomeEvent()

    /** The end of the opened collection's list was reached. */
    object LoadMore : HomeEvent()

    /** The opened collection was closed. */
    object CloseCollection : HomeEvent()
}
