/*
 * Forwards the layout helper that turns a Modifier into a function that applies it to a layout
 * node through a skippable updater.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Kotlin callers reach androidx.compose.ui.layout.LayoutKt (published-internal) through here. */
public final class LayoutKt {
    private LayoutKt() {
    }

    /**
     * This call only builds the function; it runs later, when it is given the updater, a composer
     * and a change flag.
     */
    public static Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> modifierMaterializerOf(Modifier modifier) {
        return androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(modifier);
    }
}
