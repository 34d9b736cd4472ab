package app.navigation2

import com.ramcosta.composedestinations.spec.Direction

/**
 * A place to navigate to, given by its filled-in [route]: compose-destinations' [Direction].
 * Argument-less destinations are their own direction; the others build a [NavDirection].
 */
interface DeepLinkProvider : Direction
