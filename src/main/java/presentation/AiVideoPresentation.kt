/*
 * Gives the AI-video flow its single presentation, FULL_SCREEN, as an animated destination style.
 * The screen slides in from below when opened and slides out downward when popped, and it has no
 * transition of its own while covered.
 */
package presentation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.navigation.NavBackStackEntry
import app.navigation2.NavPresentation
import com.ramcosta.composedestinations.spec.DestinationStyle

/** How the AI-video flow's screens are presented. */
enum class AiVideoPresentation : NavPresentation, DestinationStyle.Animated {
    /** Full screen, sliding up from the bottom and back down on pop (guess). */
    FULL_SCREEN;

    /**
     * The lambda gets the screen's full height, so starting at that offset puts the screen just
     * below the bottom edge.
     */
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition? =
        slideInVertically { it }

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition? = null

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popEnterTransition(): EnterTransition? = null

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popExitTransition(): ExitTransition? =
        slideOutVertically { it }
}
