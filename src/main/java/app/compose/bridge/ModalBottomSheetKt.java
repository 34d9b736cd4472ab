/*
 * Creates the state of a modal bottom sheet and remembers it across recompositions, by forwarding
 * to Material's remember function.
 */
package app.compose.bridge;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.material.ModalBottomSheetValue;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;

/** Kotlin callers reach androidx.compose.material.ModalBottomSheetKt (composable) through here. */
public final class ModalBottomSheetKt {
    private ModalBottomSheetKt() {
    }

    /**
     * confirmValueChange is asked before the sheet moves to a new value and can stop the move by
     * returning false. skipHalfExpanded removes the half-expanded stop. Set bits in defaults make
     * the library use its own defaults.
     */
    public static ModalBottomSheetState rememberModalBottomSheetState(ModalBottomSheetValue initialValue, AnimationSpec<Float> animationSpec,
            Function1<? super ModalBottomSheetValue, Boolean> confirmValueChange, boolean skipHalfExpanded, Composer composer, int changed, int defaults) {
        return androidx.compose.material.ModalBottomSheetKt.rememberModalBottomSheetState(initialValue, animationSpec, confirmValueChange, skipHalfExpanded, composer, changed, defaults);
    }
}
