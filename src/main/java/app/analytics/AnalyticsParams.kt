package app.analytics

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.spec.DestinationSpec
import navresults.rememberResultBackNavigator
import navresults.rememberResultRecipient

/**
 * Navigation-result helpers under the names the route-function destinations
 * (app.compose.scope.ScopeDestination) call; both go to navresults.
 */
object AnalyticsParams {
    /** Results of class [resultType] that [origin] sends back to [navBackStackEntry]. */
    @Composable
    fun <D, R> resultState(
        navBackStackEntry: NavBackStackEntry,
        origin: Class<D>,
        resultType: Class<R>,
    ): ResultRecipient<DestinationSpec<*>, R> =
        rememberResultRecipient(navBackStackEntry, origin, resultType)

    /** Sends results of class [resultType] from [owner] back to the previous entry. */
    @Composable
    fun <R> navArgs(
        owner: Any,
        resultType: Class<R>,
        navController: NavController,
        navBackStackEntry: NavBackStackEntry,
    ): ResultBackNavigator<R> =
        rememberResultBackNavigator(owner, resultType, navController, navBackStackEntry)
}
