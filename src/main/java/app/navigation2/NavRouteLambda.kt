/*
 * Restart lambda for two composables, chosen by switchingField: 0 calls navEntryContent on a
 * ColumnScope receiver, and any other value calls proCategoryContent with an AnimatedContentScope
 * receiver. Both branches keep the destination, controller, back stack entry, content and flags of
 * the earlier call, so a rerun needs only the Composer.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import app.compose.bridge.RecomposeScopeImplKt
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import sheet.navEntryContent

/**
 * The receiver must match the branch, a ColumnScope for 0 and an AnimatedContentScope otherwise,
 * or the cast throws.
 */
class NavRouteLambda(val receiver: Any, val destination: NavRoute, val navController: NavHostController, val backStackEntry: NavBackStackEntry, val content: Function3<*, *, *, *>, val changed: Int, val switchingField: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (switchingField) {
            0 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // Bit 0 is set before updateChangedFlags, as in the other branch; stored flags of
                // 4 become 5.
                val changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed or 1)

                (receiver as ColumnScope).navEntryContent(
                    destination, navController, backStackEntry, content, composer, changedFlags
                )

                return Unit
            }
            else -> {
                val composer: Composer = p1 as Composer
                (p2 as Number).toInt()
                val changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed or 1)

                proCategoryContent(
                    receiver as AnimatedContentScope,
                    destination,
                    navController,
                    backStackEntry,
                    content,
                    composer,
                    changedFlags
                )

                return Unit
            }
        }
    }
}
