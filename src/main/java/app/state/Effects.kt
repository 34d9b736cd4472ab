package app.state

import navargs.PostcardTutorialArgs

/** The greeting-cards screen's effects. */
sealed interface Event

/** Leave the screen (back, or a deep-linked collection that failed to load). */
object Idle : Event

/** Open the card tutorial with [value] (the picked style). */
data class Error(val value: PostcardTutorialArgs) : Event
