/*
 * Static pass-through to the foundation layout's rememberBoxMeasurePolicy. It returns the measure
 * policy for the given alignment; propagateMinConstraints decides whether the Box's minimum
 * constraints are passed on to its children.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/** Kotlin callers reach androidx.compose.foundation.layout.BoxKt (published-internal, composable) through here. */
public final class BoxKt {
    private BoxKt() {
    }

    public static MeasurePolicy rememberBoxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints, Composer composer, int changed) {
        return androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(alignment, propagateMinConstraints, composer, changed);
    }
}
