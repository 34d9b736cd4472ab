package navresults

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.compose.bridge.ResultCommonsKt
import app.compose.scope.ScopeDestination
import app.compose.scope.ScopeDestinationSpec
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.spec.DestinationSpec

/*
 * Navigation results, on compose-destinations' result channel: a destination sends a result
 * back with a ResultBackNavigator; the entry below it reads it with a ResultRecipient. Both sides
 * key the result by the producing destination's class and the result class. Route-function
 * destinations (ScopeDestination) are hosted through ScopeDestinationSpec, so their results are
 * keyed by that class (and the result class).
 */

/**
 * Reads results of class [resultType] sent back to [navBackStackEntry] by [origin] (the producing
 * destination's class).
 */
@Composable
fun <D, R> rememberResultRecipient(
    navBackStackEntry: NavBackStackEntry,
    origin: Class<D>,
    resultType: Class<R>,
): ResultRecipient<DestinationSpec<*>, R> =
    ResultCommonsKt.resultRecipient(navBackStackEntry, originClass(origin), resultType, currentComposer, 0)

/**
 * Sends results of class [resultType] from [destination] (the current entry's destination) back
 * to the previous entry.
 */
@Composable
fun <R> rememberResultBackNavigator(
    destination: Any,
    resultType: Class<R>,
    navController: NavController,
    navBackStackEntry: NavBackStackEntry,
): ResultBackNavigator<R> {
    val spec = remember(destination) {
        when (destination) {
            is DestinationSpec<*> -> destination
            is ScopeDestination -> ScopeDestinationSpec(destination)
            else -> throw IllegalArgumentException("$destination is not a destination")
        }
    }
    return ResultCommonsKt.resultBackNavigator(spec, resultType, navController, navBackStackEntry, currentComposer, 0)
}

@Suppress("UNCHECKED_CAST")
private fun originClass(origin: Class<*>): Class<DestinationSpec<*>> =
    (if (ScopeDestination::class.java.isAssignableFrom(origin)) ScopeDestinationSpec::class.java else origin)
        as Class<DestinationSpec<*>>
