/*
 * Maps one transition scope to the enter, exit, pop-enter or pop-exit transition of a
 * DestinationStyle.Animated, so the four navigation transition callbacks can share this class with
 * different switchingField values.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.spec.DestinationStyle
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class NavTransitionLambda(val motionItemContent: DestinationStyle.Animated, val switchingField: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // 0 gives enter, 1 exit and 2 pop enter; every other value, including negatives, gives pop
        // exit. p1 must be an AnimatedContentTransitionScope or the cast throws, and its type
        // argument is not checked at runtime.
        when (switchingField) {
            0 -> {
                return with(this.motionItemContent) { (p1 as AnimatedContentTransitionScope<NavBackStackEntry>).enterTransition() }
            }
            1 -> {
                return with(this.motionItemContent) { (p1 as AnimatedContentTransitionScope<NavBackStackEntry>).exitTransition() }
            }
            2 -> {
                return with(this.motionItemContent) { (p1 as AnimatedContentTransitionScope<NavBackStackEntry>).popEnterTransition() }
            }
            else -> {
                return with(this.motionItemContent) { (p1 as AnimatedContentTransitionScope<NavBackStackEntry>).popExitTransition() }
            }
        }
    }
}
