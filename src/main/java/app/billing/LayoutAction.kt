package app.billing

import app.home.ui.LayoutViewModel
import home.HomeState

/**
 * The state changes a layout screen's loading makes, each a reducer over the screen's state
 * ([LayoutViewModel.dispatch] applies them).
 */
sealed class LayoutAction {
    abstract fun reduce(state: HomeState): HomeState

    /** A load of [categoryId]'s layout starts: its motion list is cleared. */
    data class SetLoading(val categoryId: String) : LayoutAction() {
        override fun reduce(state: HomeState) = state.copy(
            isLoading = true,
            loadingCategoryId = categoryId,
            motions = emptyList(),
            noMoreMotions = false,
            error = false,
        )
    }

    /** Loading ended (after an error). */
    object StopLoading : LayoutAction() {
        override fun reduce(state: HomeState) = state.copy(isLoading = false, error = true)
    }

    /** The items of [categoryId] are being loaded. */
    data class SetCategoryLoading(val categoryId: String) : LayoutAction() {
        override fun reduce(state: HomeState) = state.copy(loadingCategoryId = categoryId, isLoading = true)
    }

    /** [owner]'s pipeline has loaded its last page. */
    class SetNoMoreMotions(val owner: LayoutViewModel) : LayoutAction() {
        override fun reduce(state: HomeState) = state.copy(noMoreMotions = true, isLoading = false)
    }

    /** The loading flag changes to [loading]. */
    data class LoadingChanged(val loading: Boolean) : LayoutAction() {
        override fun reduce(state: HomeState) = state.copy(isLoading = loading)
    }
}
