/*
 * Reducer that type-checks its input as PreviewState and returns the captured state, whatever
 * extra holds.
 */
package app.preview.state

import app.preview.state.PreviewState

class ConstantStateLambda(val state: PreviewState, val extra: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        input as PreviewState
        when (this.extra) {
            0 -> return this.state
            else -> return this.state
        }
    }
}
