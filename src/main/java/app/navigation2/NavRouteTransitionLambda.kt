/*
 * Four-argument content lambda for a navigation destination, chosen by switchingField: 0 renders
 * it in a ColumnScope through navEntryContent, and any other value renders it in an
 * AnimatedContentScope through proCategoryContent. The destination, controller and content are
 * captured, while the scope and back stack entry arrive with each call.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import sheet.navEntryContent

class NavRouteTransitionLambda(val destination: NavRoute, val navController: NavHostController, val content: Function3<*, *, *, *>, val switchingField: Int) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (switchingField) {
            0 -> {
                val columnScope = p1 as ColumnScope
                val entry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                val intValue = (p4 as Number).toInt()
                // Only the caller's bits for the scope (and 14) are kept and merged with 4672; for
                // p4 = 6 the result is 6 or 4672 = 4678.
                columnScope.navEntryContent(destination, navController, entry, content, composer, (intValue and 14) or 4672)
                return Unit
            }
            else -> {
                val scope = p1 as AnimatedContentScope
                val entry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                (p4 as Number).toInt()
                // This branch passes the fixed 4616 whatever p4 holds.
                proCategoryContent(scope, destination, navController, entry, content, composer, 4616)

                return Unit
            }
        }
    }
}
