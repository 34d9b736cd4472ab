package app.navigation.destinations

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import navstate.NavEntryState
import scope.ComposeScope

/*
 * The names the Kotlin destinations use inside Content for members of compose-destinations'
 * DestinationScope. They live in this package so those files need no import.
 */

/** The scope's destinationsNavigator. */
val DestinationScope<*>.navigator: DestinationsNavigator get() = destinationsNavigator

/** The scope's navBackStackEntry. */
val DestinationScope<*>.backStackEntry: NavBackStackEntry get() = navBackStackEntry

/**
 * This entry's dependency container, filled by the host's dependencies builder and kept for the
 * entry's lifetime; view models not registered in it come from Hilt.
 */
@Composable
fun DestinationScope<*>.collectDependencies(): NavEntryState {
    val scope = remember(this) { this as? ComposeScope ?: ComposeScope.of(this) }
    val state = remember(navBackStackEntry) { NavEntryState(scope) }
    scope.content().invoke(state, androidx.compose.runtime.currentComposer, 0)
    return state
}

/** The dependency of class [T] for [scope]'s entry (see [collectDependencies]). */
@Composable
inline fun <reified T : Any> nav(scope: ComposeScope): T =
    scope.collectDependencies().require(T::class) as T
