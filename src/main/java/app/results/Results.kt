package app.results

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.spec.DestinationSpec
import navresults.rememberResultBackNavigator
import navresults.rememberResultRecipient

/** navresults.rememberResultRecipient under the name some destinations call. */
@Suppress("UNCHECKED_CAST")
@Composable
fun <D : DestinationSpec<*>, R> resultRecipient(
    navBackStackEntry: NavBackStackEntry,
    origin: Class<D>,
    resultType: Class<R>,
): ResultRecipient<D, R> =
    rememberResultRecipient(navBackStackEntry, origin, resultType) as ResultRecipient<D, R>

/** navresults.rememberResultBackNavigator, with the controller first. */
@Composable
fun <R> resultBackNavigator(
    navController: NavController,
    resultType: Class<R>,
    destination: Any,
    navBackStackEntry: NavBackStackEntry,
): ResultBackNavigator<R> =
    rememberResultBackNavigator(destination, resultType, navController, navBackStackEntry)
