package app.navigation2

import androidx.compose.animation.AnimatedContentTransitionScope
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * switchingField maps 0 to enter, 1 to exit and 2 to pop-enter. Every other value falls through to
 * pop-exit.
 */
class NavTransitionLambda(val motionItemContent: MotionItemContent, val switchingField: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (switchingField) {
            0 -> {
                // The argument must be an AnimatedContentTransitionScope or this throws
                // ClassCastException.
                return this.motionItemContent.enterTransition(p1 as AnimatedContentTransitionScope<*>)
            }
            1 -> {
                return this.motionItemContent.exitTransition(p1 as AnimatedContentTransitionScope<*>)
            }
            2 -> {
                return this.motionItemContent.popEnterTransition(p1 as AnimatedContentTransitionScope<*>)
            }
            else -> {
                return this.motionItemContent.popExitTransition(p1 as AnimatedContentTransitionScope<*>)
            }
        }
    }
}
