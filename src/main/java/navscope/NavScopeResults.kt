package navscope

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationSpec
import navresults.rememberResultBackNavigator
import navresults.rememberResultRecipient

/** Results of class [R] that destination [D] sends back to this entry (navresults). */
@Suppress("UNCHECKED_CAST")
@Composable
inline fun <reified D : Any, reified R> DestinationScope<*>.resultRecipient(): ResultRecipient<D, R>
    where D : DestinationSpec<*> =
    rememberResultRecipient(navBackStackEntry, D::class.java, R::class.java) as ResultRecipient<D, R>

/** Sends a result of class [R] from this destination back to the previous entry (navresults). */
@Composable
inline fun <reified R> DestinationScope<*>.resultBackNavigator(): ResultBackNavigator<R> =
    rememberResultBackNavigator(destination, R::class.java, navController, navBackStackEntry)
