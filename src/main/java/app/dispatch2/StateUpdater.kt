/*
 * Returns the next ContentState for a setState call from the captured one, ignoring the passed
 * ScreenState: mode 1 returns it unchanged, mode 0 copies it with the flag true, and any other
 * mode copies it with false.
 */
package app.dispatch2

import probutton.ContentState
import probutton.ScreenState

/**
 * Produces the next state for a setState call; [mode] selects which one.
 */
class StateUpdater(val target: ContentState, val mode: Int) : (ScreenState) -> Any? {

    override operator fun invoke(state: ScreenState): Any? {
        when(mode) {
            0 -> {
                val value = ContentState.copyWith(target, null, true, null, false, 29)
                return value
            }
            1 -> {
                return target
            }
            else -> {
                val value = ContentState.copyWith(target, null, false, null, false, 27)
                return value
            }
        }
    }

}
