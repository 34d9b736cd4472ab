/*
 * Zero-argument callback bound to one MutableState, where kind picks the action. Some kinds write
 * a fixed value (null, a SelectionAnimation, a Boolean or NoSource) and return Unit. Others only
 * read the current state and return a value derived from it, and kind 17 flips the camera
 * selector. Any kind above 19 falls back to writing false.
 */
package mivovia.gallery.processing

import androidx.camera.core.CameraSelector
import androidx.compose.runtime.MutableState
import content.ContentReady
import content.ContentScreenState
import loading.LoadState
import loading.LoadedState
import media.NoSource
import mode.ToggleMode
import selection.SelectionAnimation
import session.ActiveSession
import stylesheet.StyleSheetState

class StateSetterLambda(private val state: MutableState<Any?>, private val kind: Int) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> { state.value = null; Unit }
        1 -> { state.value = SelectionAnimation.FillBorder; Unit }
        2 -> { state.value = SelectionAnimation.CheckmarkFade; Unit }
        3 -> { state.value = null; Unit }
        4 -> { state.value = true; Unit }
        5 -> { state.value = false; Unit }
        // This hard cast, and the one in kind 17, throws ClassCastException when the state holds
        // another type, whereas the as? reads below return a default instead.
        6 -> (state.value as StyleSheetState).items.size
        7 -> { state.value = null; Unit }
        8 -> (state.value as? LoadedState)?.items ?: emptyList<Any?>()
        // A null state, or any LoadState other than LoadedState, gives 0L.
        9 -> { val r = state.value as LoadState?; (r as? LoadedState)?.timestamp ?: 0L }
        10 -> { (state.value as? LoadedState)?.isEnabled == true }
        11 -> { val k = state.value as ContentScreenState?; (k as? ContentReady)?.selectedItem }
        12 -> { val k = state.value as ContentScreenState?; (k as? ContentReady)?.isReady ?: false }
        13 -> { val x = state.value as? ActiveSession; ((x?.mode as? ToggleMode)?.isOn == true) }
        14 -> { (state.value as? ActiveSession)?.mode is ToggleMode }
        15 -> { state.value is ActiveSession }
        16 -> { state.value = null; Unit }
        // Switch between the front and the back camera
        17 -> { val c = state.value as CameraSelector
                // Any selector not equal to DEFAULT_FRONT_CAMERA, including the back camera,
                // becomes the front camera.
                state.value = if (c == CameraSelector.DEFAULT_FRONT_CAMERA) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA; Unit }
        18 -> { state.value = NoSource; Unit }
        19 -> { state.value = false; Unit }
        else -> { state.value = false; Unit }
    }
}
