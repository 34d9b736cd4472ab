package app.state

import navargs.PostcardTutorialArgs

/** The greeting-cards screen's effects. */
sealed interface Event

/** Leave the screen (back, or a deep-linked collection that failed to load). */
object Idle : Event

/** Open the card tutorial with [value] (the picked style). */
data class Error(val value: PostcardTutorialArgs) : Event

/**
 * Builds one of the greeting-cards effects for BaseViewModel.sendEffect; [kind] picks it:
 * 17 is [Idle].
 */
class DefaultProvider(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        17 -> Idle
        else -> throw IllegalArgumentException("No effect of kind $kind")
    }
}
