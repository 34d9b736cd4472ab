/*
 * Sets each motion's favorite flag to whether its id is in motionIds; any state other than
 * MotionListState is left untouched.
 */
package app.home.ui

import screen.MotionListState

internal suspend fun LayoutViewModel.updateMotionFavorites(motionIds: List<Long>) {
    val current = state.value as? MotionListState ?: return
    val updated = current.motions.map { it.copy(favorite = it.id in motionIds) }
    dispatch(current.updateMotions(updated))
}
