package app.core.util

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import com.ramcosta.composedestinations.navigation.navigate
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.Route

/**
 * AppUtils' navigation helpers in the static form callers use (AppUtils itself is not in the
 * build: its companion holds them as NavController extensions).
 */
object NavigationUtils {
    /**
     * Pops back to [route], keeping it and saving no state. False when nothing was popped, e.g.
     * when [route] is not on the back stack.
     */
    @JvmStatic
    fun popBackStackToRoute(navController: NavController, route: Route): Boolean =
        navController.popBackStack(route = route.route, inclusive = false, saveState = false)

    /** Navigates to [direction] with the given [options]. */
    @JvmStatic
    fun navigateWithOptions(navController: NavController, direction: Direction, options: NavOptionsBuilder.() -> Unit) {
        navController.navigate(direction.route, options)
    }
}
