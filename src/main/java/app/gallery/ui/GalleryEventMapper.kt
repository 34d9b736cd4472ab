/*
 * Turns untyped UI callback arguments into typed GalleryViewModel events, picking the event by the
 * integer fixed when the object is built.
 */
package app.gallery.ui

import app.gallery.model.SelectionToggled
import app.gallery.model.SelfieClicked
import app.gallery.model.SelfiesUpdated
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.NavResult.Value as NavResultValue
import revive.app.feature.stable_diffusion.gallery.presentation.model.SelfieUiModel

/**
 * Forwards a callback argument to [handler] as a gallery event; [kind] selects the event.
 */
class GalleryEventMapper(
    private val handler: GalleryViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        // Any kind other than 0 or 1 is treated as a list update, and an argument of the wrong
        // type throws ClassCastException.
        when (kind) {
            0 -> {
                // Only a NavResult value toggles selection; a canceled result is dropped.
                val navResult = p0 as NavResult<*>
                if (navResult is NavResultValue<*>) {
                    handler.onEvent(SelectionToggled(navResult.value as Boolean))
                }
            }

            1 -> handler.onEvent(SelfieClicked(p0 as SelfieUiModel))

            else -> handler.onEvent(SelfiesUpdated(p0 as List<SelfieUiModel>))
        }
    }
}
