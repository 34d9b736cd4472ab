/*
 * Picks a popular category and stores at most ten of its motions, mapped with that category's id,
 * in the current state.
 */
package app.home.ui

import category.CategoryItem
import revive.app.core.domain.model.LayoutCollectionItem
import screen.NewOnboardingPromoSubscriptionSource

internal suspend fun LayoutViewModel.selectPopularCategory(result: Result<List<CategoryItem>>) {
    // A failed result changes nothing.
    result.onSuccess { categories ->
        val popularCategory = categories.firstOrNull { it.id == remoteConfig.config.getLong("android_seearch_popular_category_id") }
            ?: categories.firstOrNull { category -> category.items.any { it is LayoutCollectionItem.Motion } }

        // With no category found the list is empty, so the !! is never reached.
        val popularMotions = popularCategory?.items.orEmpty()
            .filterIsInstance<LayoutCollectionItem.Motion>()
            .map { motionMapper.map(it, popularCategory!!.id) }
            .take(10)

        val current = (state.value as NewOnboardingPromoSubscriptionSource).currentState()
        dispatch(
            current.copy(
                motions = popularMotions
            )
        )
    }

}
