/*
 * Reruns an ItemList composable with the saved list, callback and change flags when Compose
 * restarts its scope, acting as a Function2 over the Composer and an Integer. The third
 * constructor argument, not the second, is the variant. Variant 0 calls FinishAction.ItemList in
 * this package, and any other value calls the one in app.ui.panels.
 */
package app.ui.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RecomposeUpdateBlock implements Function2 {
    public final int variant;
    public final int changed;
    public final List items;
    public final Function1 callback;

    public RecomposeUpdateBlock(List list, int i, int i2, Function1 function1) {
        this.variant = i2;
        this.items = list;
        this.callback = function1;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Unboxing the Integer throws on null; apart from that check its value is ignored.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int a = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                FinishAction.ItemList(this.items, this.callback, composer, a);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Flags are handled as in the first branch: bit 0 is set on the saved value, then
                // updateChangedFlags adjusts it.
                int a2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                app.ui.panels.FinishAction.ItemList(this.items, this.callback, composer2, a2);
                return Unit.INSTANCE;
        }
    }
}
