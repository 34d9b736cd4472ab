package navstyles

import app.navigation2.AnimatedPresentation
import app.navigation2.HorizontalPresentation

/*
 * The feature screens' own presentations. Which transitions they used is not known (guess):
 * feature screens slide in horizontally like the carousel, the revoice and AI-video screens fade.
 */

/** Avatars feature screen: slides in from the end edge. */
typealias FeatureTransitionStyle = HorizontalPresentation

/** Revoice screen: fades in and out. */
object RevoiceScreenStyle : AnimatedPresentation(
    enter = { androidx.compose.animation.fadeIn() },
    exit = { androidx.compose.animation.fadeOut() },
)

/** AI-video feature screen: fades in and out. */
object MivoViaScreenStyle : AnimatedPresentation(
    enter = { androidx.compose.animation.fadeIn() },
    exit = { androidx.compose.animation.fadeOut() },
)
