/*
 * Restart callback for composable renderers. When the composer invokes it with a Composer and an
 * Integer, it re-runs one of two render functions using the stored subject, size, content lambda
 * and flags. Kind 0 renders SelfieGrid for a SelfieUiModel, and any other kind renders
 * ComposeBlock3 for a String. The casts on subject and content must match the kind, or invoke
 * throws ClassCastException.
 */
package app.gallery.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.ui.compose.ComposeBlock3;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import revive.app.feature.stable_diffusion.gallery.presentation.model.SelfieUiModel;

public final class ComposeContentFunction implements Function2 {
    public final Function content;
    public final int flags;
    public final int kind;
    public final float size;
    public final Object subject;

    public ComposeContentFunction(Object obj, float f, Function function, int i, int i4) {
        this.kind = i4;
        this.subject = obj;
        this.size = f;
        this.content = function;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0:
                // The Integer is only unboxed and its value is ignored, but a null argument would
                // throw NullPointerException here.
                num.intValue();
                // Sets bit 0 of the stored flags before updateChangedFlags, the same pattern
                // ViewEffectsContent uses on restart; for example, flags 6 become 7 before the
                // update.
                int a4 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SelfieGrid.render((SelfieUiModel) this.subject, this.size, (Function1) this.content, composer, a4);
                return Unit.INSTANCE;
            default:
                num.intValue();
                int a5 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComposeBlock3.render((String) this.subject, this.size, (ComposableLambdaImpl) this.content, composer, a5);
                return Unit.INSTANCE;
        }
    }
}
