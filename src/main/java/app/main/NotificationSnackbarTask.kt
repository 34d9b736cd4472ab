/*
 * Toggles the notifications snackbar from a shared boolean state. When the state is true, the
 * shown snackbar is dismissed. Otherwise an indefinite prompt to enable notifications is shown
 * with an arrow action icon.
 */
package app.main

import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.MutableState
import app.ui.snackbar.SnackbarHostState
import app.ui.theme.secondaryBlue
import revive.app.MainActivity
import revive.app.R

class NotificationSnackbarTask(
    private val snackbarState: MutableState<Boolean>,
    private val snackbarHostState: SnackbarHostState,
    private val activity: MainActivity
) {
    suspend fun run() {
        // This task only reads snackbarState and never changes it, so whoever owns that state
        // decides which branch the next run takes.
        if (snackbarState.value) {
            snackbarHostState.dismiss(null)
        } else {
            snackbarHostState.showSnackbar(
                message = activity.getString(R.string.settings_enable_notifications),
                actionIconRes = R.drawable.ic_arrow_right_small_selected,
                duration = SnackbarDuration.Indefinite,
                iconColor = secondaryBlue
            )
        }
    }
}
