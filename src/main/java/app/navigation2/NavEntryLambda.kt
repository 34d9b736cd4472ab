/*
 * Adapts proCategoryEntry to a three-argument composable lambda that receives a back stack entry,
 * a composer and flags, with the destination, controller and content captured at construction.
 */
package app.navigation2

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class NavEntryLambda(val destination: NavRoute, val navController: NavHostController, val content: Function3<*, *, *, *>) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val backStackEntry = p1 as NavBackStackEntry
        val composer = p2 as Composer
        (p3 as Number).toInt()
        // The caller's flags in p3 are not forwarded; the fixed 576 is passed instead.
        proCategoryEntry(destination, navController, backStackEntry, content, composer, 576)
        return Unit
    }
}
