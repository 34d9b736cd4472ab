package app.transitions

import app.navigation2.AnimatedPresentation
import app.navigation2.HorizontalPresentation

/** Greeting-card collection screen: slides in from the end edge (guess). */
typealias CollectionDestination = HorizontalPresentation

/** Category screen: fades in and out (guess). */
object ProcessingPresentation : AnimatedPresentation(
    enter = { androidx.compose.animation.fadeIn() },
    exit = { androidx.compose.animation.fadeOut() },
)
