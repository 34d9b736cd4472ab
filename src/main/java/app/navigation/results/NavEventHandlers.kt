package app.navigation.results

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.spec.DestinationSpec
import navresults.rememberResultBackNavigator
import navresults.rememberResultRecipient

/** Navigation-result helpers under the names app.main.NavResultRegistrar calls (navresults). */
object NavEventHandlers {
    /** Results of class [resultType] that [origin] sends back to [navBackStackEntry]. */
    @Composable
    fun <D, R> resultState(
        navBackStackEntry: NavBackStackEntry,
        origin: Class<D>,
        resultType: Class<R>,
    ): ResultRecipient<DestinationSpec<*>, R> =
        rememberResultRecipient(navBackStackEntry, origin, resultType)

    /** Sends results of class [resultType] from [destination] back to the previous entry. */
    @Composable
    fun <R> rememberResult(
        destination: Any,
        resultType: Class<R>,
        navController: NavController,
        navBackStackEntry: NavBackStackEntry,
    ): ResultBackNavigator<R> =
        rememberResultBackNavigator(destination, resultType, navController, navBackStackEntry)
}
