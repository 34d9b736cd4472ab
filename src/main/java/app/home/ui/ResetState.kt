/*
 * Dispatches a no-more-motions action that carries this view model.
 */
package app.home.ui

import app.billing.LayoutAction

internal suspend fun LayoutViewModel.resetState() {
    dispatch(LayoutAction.SetNoMoreMotions(this))
}
