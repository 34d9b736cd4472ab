/*
 * Stores the given items' ids, in order, as the current state's motion ids.
 */
package app.home.ui

import motions.MotionRef
import screen.NewOnboardingPromoSubscriptionSource

internal suspend fun LayoutViewModel.collectMotionIds(items: List<MotionRef>) {
    val ids = items.map { it.id }
    // The cast throws if state is any other type.
    val current = (state.value as NewOnboardingPromoSubscriptionSource).currentState()
    dispatch(
        current.copy(
            motionIds = ids
        )
    )
}
