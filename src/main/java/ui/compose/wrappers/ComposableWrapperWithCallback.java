/*
 * Routes one recomposition call to one of 15 composables, each taking changed flags, the composer,
 * a modifier and a click callback. A wrapper fixes kind, modifier, onClick and changedFlags at
 * construction. invoke casts its arguments to a Composer and an Integer, switches on kind, derives
 * flags from the stored changedFlags with bit 0 set, and passes the stored callback on without
 * calling it. The Integer is only dereferenced, so a null one throws NullPointerException. Every
 * branch returns Unit.INSTANCE.
 */
package ui.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.banner.ProUpsellKt;

import app.ui.gallery.WatermarkKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * All four fields are final, so repeated invokes on one wrapper reach the same target with the
 * same modifier, callback and flags.
 */
public final class ComposableWrapperWithCallback implements Function2 {
    /**
     * 0 through 13 pick the numbered cases; every other value, negative ones too, reaches the
     * default LockBadge branch.
     */
    public final int kind;
    public final Modifier modifier;
    /**
     * Passed as the last argument to the selected composable; invoke itself never calls it.
     */
    public final Function0 onClick;
    public final int changedFlags;

    /**
     * The two constructors differ only in whether the Modifier or the callback comes first; both
     * store the same four fields, with kind always last.
     */
    public ComposableWrapperWithCallback(Modifier modifier, Function0 onClick, int changedFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    /**
     * Builds the same state as the first constructor from arguments given with the callback first.
     */
    public ComposableWrapperWithCallback(Function0 onClick, Modifier modifier, int changedFlags, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        // A first argument that is not a Composer throws ClassCastException before any branch
        // runs.
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        // kind selects the composable that this wrapper recomposes
        switch (kind) {

            case 0: {
                // The dereference only rejects a null second argument; its integer value never
                // feeds into the flags.
                num.getClass();
                int CompositionCard = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0 lastCard = this.onClick;
                // Argument order here is flags, composer, modifier, callback, the reverse of
                // ComposableWrapper's modifier-first order; every branch in this switch keeps it.
                ComposableHelper.ClickableContent(CompositionCard, composer, modifier, lastCard);
                return Unit.INSTANCE;
            }

            case 1: {
                num.getClass();
                int CompositionCard = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0 lastCard = this.onClick;
                ui.controls.ComposeBlock2.ClickableContent(CompositionCard, composer, modifier, lastCard);
                return Unit.INSTANCE;
            }

            case 2: {
                num.getClass();
                int CompositionCard = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0 lastCard = this.onClick;
                ui.controls.ComposeBlock.ClickableContent(CompositionCard, composer, modifier, lastCard);
                return Unit.INSTANCE;
            }

            case 3: {
                num.getClass();
                int CompositionCard = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0 lastCard = this.onClick;
                // The dialogs ComposeBlock serves kinds 3, 4 and 5 through three different
                // functions, each given the same four arguments.
                ui.dialogs.ComposeBlock.ActionButton(CompositionCard, composer, modifier, lastCard);
                return Unit.INSTANCE;
            }

            case 4: {
                num.getClass();
                int CompositionCard = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0 lastCard = this.onClick;
                ui.dialogs.ComposeBlock.ActionRow(CompositionCard, composer, modifier, lastCard);
                return Unit.INSTANCE;
            }

            case 5: {
                num.getClass();
                int CompositionCard = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0 lastCard = this.onClick;
                ui.dialogs.ComposeBlock.ActionCard(CompositionCard, composer, modifier, lastCard);
                return Unit.INSTANCE;
            }

            case 6: {
                num.getClass();
                int CompositionCard = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0 lastCard = this.onClick;
                app.ui.lambdas.ComposeBlock.ClickableContent(CompositionCard, composer, modifier, lastCard);
                return Unit.INSTANCE;
            }

            case 7: {
                num.getClass();
                int CompositionCard = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0 lastCard = this.onClick;
                ui.components.ComposeBlock.ClickableContent(CompositionCard, composer, modifier, lastCard);
                return Unit.INSTANCE;
            }

            case 8: {
                num.getClass();
                // This branch computes the flags inline and reads onClick directly; the values
                // passed are the same as in the branches that use locals.
                WatermarkKt.RemoveWatermarkButton(RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), composer, modifier, onClick);
                return Unit.INSTANCE;
            }

            case 9: {
                num.getClass();
                ui.widgets.ComposeBlock2.ClickableContent(RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), composer, modifier, onClick);
                return Unit.INSTANCE;
            }

            case 10: {
                num.getClass();
                int CompositionCard = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0 lastCard = this.onClick;
                collage.ComposeBlock.ClickableContent(CompositionCard, composer, modifier, lastCard);
                return Unit.INSTANCE;
            }

            case 11: {
                // intValue() rather than getClass() changes nothing here: both discard the result
                // and throw NullPointerException on a null num.
                num.intValue();
                int CompositionCard = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0 lastCard = this.onClick;
                ui.screens.ComposeBlock.ClickableContent(CompositionCard, composer, modifier, lastCard);
                return Unit.INSTANCE;
            }

            case 12: {
                num.getClass();
                int CompositionCard = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0 lastCard = this.onClick;
                ui.items.ComposeBlock.ClickableContent(CompositionCard, composer, modifier, lastCard);
                return Unit.INSTANCE;
            }

            case 13: {
                num.getClass();
                int CompositionCard = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0 lastCard = this.onClick;
                ui.views.ComposeBlock.ClickableContent(CompositionCard, composer, modifier, lastCard);
                return Unit.INSTANCE;
            }

            // Catches kind 14 and above and every negative kind, so a wrong kind calls
            // ProUpsellKt.LockBadge rather than throwing.
            default: {
                num.intValue();
                ProUpsellKt.LockBadge(RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), composer, modifier, onClick);
                return Unit.INSTANCE;
            }
        }
    }
}
