package app.callbacks

import androidx.compose.runtime.MutableState

/** Writes into [state] on a layout callback: [kind] 3 clears it (the selfie list was laid out anew). */
class StateCallback(private val state: MutableState<*>, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?) {
        when (kind) {
            3 -> (state as MutableState<Any?>).value = null
            else -> throw IllegalArgumentException("No state callback of kind $kind")
        }
    }
}
