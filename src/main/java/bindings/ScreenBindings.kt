package bindings

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composer

/** What a screen's effect handler and content share: the host of the messages the screen shows. */
class ScreenBindings(val snackbarHostState: SnackbarHostState = SnackbarHostState())

/** This composition's [ScreenBindings], created once and remembered. */
fun rememberScreenBindings(composer: Composer): ScreenBindings {
    composer.startReplaceGroup(-1302413447)
    var bindings = composer.rememberedValue()
    if (bindings === Composer.Empty) {
        bindings = ScreenBindings()
        composer.updateRememberedValue(bindings)
    }
    composer.endReplaceGroup()
    return bindings as ScreenBindings
}
