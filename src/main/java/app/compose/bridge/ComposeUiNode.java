/*
 * Static getters for ComposeUiNode's companion: the node factory plus the setters a layout applies
 * when it emits a node, for its measure policy, its resolved composition locals and its composite
 * key hash. Each getter returns the library's function object unchanged. A caller building a
 * layout by hand passes them to the composer's node emission, in the order the Compose Layout
 * function uses.
 */
package app.compose.bridge;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Kotlin callers reach androidx.compose.ui.node.ComposeUiNode.Companion (published-internal) through here. */
public final class ComposeUiNode {
    private ComposeUiNode() {
    }

    public static Function0<androidx.compose.ui.node.ComposeUiNode> getConstructor() {
        return androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
    }

    public static Function2<androidx.compose.ui.node.ComposeUiNode, MeasurePolicy, Unit> getSetMeasurePolicy() {
        return androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy();
    }

    public static Function2<androidx.compose.ui.node.ComposeUiNode, CompositionLocalMap, Unit> getSetResolvedCompositionLocals() {
        return androidx.compose.ui.node.ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    }

    public static Function2<androidx.compose.ui.node.ComposeUiNode, Integer, Unit> getSetCompositeKeyHash() {
        return androidx.compose.ui.node.ComposeUiNode.Companion.getSetCompositeKeyHash();
    }
}
