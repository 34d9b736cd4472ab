/*
 * Static pass-through to androidx.activity.compose's BackHandler, with explicit Composer, changed
 * and defaults masks; while enabled is true, onBack receives system back presses.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kotlin callers reach androidx.activity.compose.BackHandlerKt (a composable facade) through here. */
public final class BackHandlerKt {
    private BackHandlerKt() {
    }

    public static void BackHandler(boolean enabled, Function0<Unit> onBack, Composer composer, int changed, int defaults) {
        androidx.activity.compose.BackHandlerKt.BackHandler(enabled, onBack, composer, changed, defaults);
    }
}
