package app.navigation2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.spec.DestinationStyle

private typealias EntryTransitionScope = AnimatedContentTransitionScope<NavBackStackEntry>

/**
 * A full-screen [NavPresentation] that the nav host adds as an animated composable. A null
 * transition leaves that direction to the nav host's defaults.
 */
open class AnimatedPresentation(
    private val enter: (EntryTransitionScope.() -> EnterTransition?)? = null,
    private val exit: (EntryTransitionScope.() -> ExitTransition?)? = null,
    private val popEnter: (EntryTransitionScope.() -> EnterTransition?)? = enter,
    private val popExit: (EntryTransitionScope.() -> ExitTransition?)? = exit,
) : NavPresentation, DestinationStyle.Animated {
    override fun EntryTransitionScope.enterTransition(): EnterTransition? = enter?.invoke(this)
    override fun EntryTransitionScope.exitTransition(): ExitTransition? = exit?.invoke(this)
    override fun EntryTransitionScope.popEnterTransition(): EnterTransition? = popEnter?.invoke(this)
    override fun EntryTransitionScope.popExitTransition(): ExitTransition? = popExit?.invoke(this)
}

/** Full screen with the nav host's default transitions ([NavPresentation.SCREEN]). */
object ScreenPresentation : AnimatedPresentation()

/** Slides in from the end edge; on pop the previous screen slides back in from the start edge. */
object HorizontalPresentation : AnimatedPresentation(
    enter = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start) },
    exit = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start) },
    popEnter = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End) },
    popExit = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End) },
)

/** Fades the screen in and out in every direction. */
object FadePresentation : AnimatedPresentation(
    enter = { fadeIn() },
    exit = { fadeOut() },
)

/**
 * Shown as a modal bottom sheet ([NavPresentation.BOTTOM_SHEET]). It is neither Animated nor
 * Dialog, so the animated nav host engine's bottom-sheet hook adds it, as it does the library's
 * DestinationStyleBottomSheet; the host must be wrapped in a ModalBottomSheetLayout.
 */
object BottomSheetPresentation : NavPresentation
