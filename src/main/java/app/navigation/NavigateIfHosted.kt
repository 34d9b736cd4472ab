package app.navigation

import android.util.Log
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import com.ramcosta.composedestinations.spec.Direction

/**
 * Navigates to [direction] with [options] when the nav graph hosts its route; a route whose screen
 * is not in the graph yet is logged and the back stack stays as it is. Returns whether it
 * navigated.
 */
fun NavController.navigateIfHosted(direction: Direction, options: NavOptionsBuilder.() -> Unit): Boolean =
    try {
        navigate(direction.route, options)
        true
    } catch (e: IllegalArgumentException) {
        // NavController's answer for a route no destination of the graph matches.
        Log.w("Navigation", "No screen for ${direction.route} in the nav graph yet; staying", e)
        false
    }
