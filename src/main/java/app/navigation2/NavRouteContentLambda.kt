/*
 * Restart lambda for proCategoryEntry: it holds every argument of an earlier call, including its
 * change flags, so the composer can run that call again with only a Composer.
 */
package app.navigation2

import androidx.compose.runtime.Composer
import app.compose.bridge.RecomposeScopeImplKt
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class NavRouteContentLambda(val destination: NavRoute, val navController: NavHostController, val backStackEntry: NavBackStackEntry, val content: Function3<*, *, *, *>, val changed: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        (p2 as Number).toInt()
        // Bit 0 is set on the stored flags before updateChangedFlags processes them; for example,
        // a stored 6 becomes 7.
        val changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed or 1)
        proCategoryEntry(destination, navController, backStackEntry, content, composer, changedFlags)
        return Unit
    }
}
