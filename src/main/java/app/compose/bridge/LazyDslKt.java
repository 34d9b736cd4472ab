/*
 * Lays out a horizontally scrolling lazy list by forwarding all twelve arguments, in order, to the
 * foundation LazyRow.
 */
package app.compose.bridge;

import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kotlin callers reach androidx.compose.foundation.lazy.LazyDslKt (a composable facade) through here. */
public final class LazyDslKt {
    private LazyDslKt() {
    }

    /**
     * content receives a LazyListScope in which the items are declared. For each bit set in
     * defaults, the library substitutes its default, so callers may pass null for that argument.
     */
    public static void LazyRow(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean reverseLayout,
            Arrangement.Horizontal horizontalArrangement, Alignment.Vertical verticalAlignment, FlingBehavior flingBehavior,
            boolean userScrollEnabled, Function1<? super LazyListScope, Unit> content, Composer composer, int changed, int defaults) {
        // The order must match the library signature exactly, because neighbouring parameters of
        // the same type, such as the two booleans, would swap without any error.
        androidx.compose.foundation.lazy.LazyDslKt.LazyRow(modifier, state, contentPadding, reverseLayout, horizontalArrangement,
                verticalAlignment, flingBehavior, userScrollEnabled, content, composer, changed, defaults);
    }
}
