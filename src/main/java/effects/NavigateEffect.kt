package effects

import app.state.Error
import navargs.PostcardTutorialArgs

/**
 * Builds a navigation effect for BaseViewModel.sendEffect; [kind] picks it: 22 opens the card
 * tutorial with [args] ([Error]).
 */
class NavigateEffect(private val args: PostcardTutorialArgs, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        22 -> Error(args)
        else -> throw IllegalArgumentException("No navigation effect of kind $kind")
    }
}
