package app.home.ui

import app.billing.LayoutAction
import events.AppResult
import screen.ItemsWrapper

/**
 * Loads the items for a single category and puts them into the current
 * [ItemsWrapper] state.
 */
internal suspend fun LayoutViewModel.loadCategoryItems(categoryId: String) {
    dispatch(LayoutAction.SetCategoryLoading(categoryId))
    itemsLoader.execute(categoryId)
        .onSuccess { items ->
            val s = state.value
            // If the state is no longer an ItemsWrapper, the loaded items are dropped.
            if (s is ItemsWrapper) dispatch(s.updateItems(items))
        }
        .onFailure { e ->
            errorLogger.report(null, e)
            // Failures are reported first, then surfaced as HomeLoadError.
            emit(AppResult.HomeLoadError)
        }
}
