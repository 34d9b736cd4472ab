package app.route

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Where a screen's short messages wait to be shown ([RouteHost] shows them). */
typealias NavigationRoute = SnackbarHostState

/** Shows the messages of [messages], each with [snackbar] (null: the default snackbar). */
@Composable
fun RouteHost(messages: NavigationRoute, modifier: Modifier, snackbar: (@Composable (SnackbarData) -> Unit)?) {
    SnackbarHost(messages, modifier, snackbar ?: { Snackbar(it) })
}
