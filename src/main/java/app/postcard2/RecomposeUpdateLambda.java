/*
 * Holds the arguments of a composable call so the Compose runtime can re-run it on recomposition.
 * Each constructor records which of two composables to call by setting kind. invoke takes the
 * Composer and passes it, with the saved modifier, content and adjusted flags, to that composable.
 */
package app.postcard2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ui.ModifierHolder;

public final class RecomposeUpdateLambda implements Function2 {
    // Selects which composable is re-invoked on recomposition
    public final int kind;
    public final ModifierHolder modifier;
    public final ContentLambda content;
    public final int changed;

    public RecomposeUpdateLambda(ModifierHolder modifier, ContentLambda content, int changed) {
        this.kind = 0;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }

    // Variant with (content, modifier) argument order
    public RecomposeUpdateLambda(ContentLambda content, ModifierHolder modifier, int changed) {
        this.kind = 1;
        this.content = content;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object intArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) intArg).intValue();
        switch (kind) {
            case 0:
                // The saved changed flags get their lowest bit set, then go through
                // updateChangedFlags before the call.
                ComposableFunctions.modifiedContent(RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer, modifier, content);
                return Unit.INSTANCE;
            default:
                // Reached only for kind 1, since the constructors set no other value.
                ComposableFunctions.contentWithModifier(RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer, modifier, content);
                return Unit.INSTANCE;
        }
    }
}
