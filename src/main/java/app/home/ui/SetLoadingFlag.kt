/*
 * Dispatches a loading-changed action carrying the given flag.
 */
package app.home.ui

import app.billing.LayoutAction

internal suspend fun LayoutViewModel.setLoadingFlag(value: Boolean) {
    dispatch(LayoutAction.LoadingChanged(loading = value))
}
