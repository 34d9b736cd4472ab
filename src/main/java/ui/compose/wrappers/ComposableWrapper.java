/*
 * Routes one recomposition call to one of 25 composable functions, each called with a modifier,
 * the composer and changed flags. A wrapper fixes its kind, Modifier and changedFlags when it is
 * constructed. invoke then casts its two arguments to a Composer and an Integer, switches on kind,
 * derives the flags from the stored changedFlags with bit 0 set, and calls the matching Content or
 * Section function. The Integer is only dereferenced and never read for the flags, so what reaches
 * the callee depends on construction alone. Every branch returns Unit.INSTANCE.
 */
package ui.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import ui.elements.ComposeElement;

import ui.widgets.ComposeBlock4;
import ui.widgets.ComposeBlock5;

import app.banner.BannerComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * All three fields are final and set once, so each invoke on one wrapper calls the same target
 * with the same modifier reference and the same flags.
 */
public final class ComposableWrapper implements Function2 {
    /**
     * Branch selector: 0 through 23 pick the numbered cases, and any other value, negative ones
     * included, falls to the default branch.
     */
    public final int kind;
    /**
     * Handed unchanged as the first argument to whichever composable kind selects.
     */
    public final Modifier modifier;
    /**
     * Base value for the flags: invoke ORs in 1 before updateChangedFlags, so a stored 0 goes in
     * as 1, a stored 6 as 7, and a stored 7 stays 7.
     */
    public final int changedFlags;

    /**
     * Parameters arrive as (modifier, changedFlags, kind), unlike the field order, so callers must
     * put kind last.
     */
    public ComposableWrapper(Modifier modifier, int changedFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        // A first argument that is not a Composer throws ClassCastException here, before a branch
        // is chosen.
        Composer composer = (Composer) obj;
        // A non-Integer second argument throws ClassCastException, while a null one passes this
        // cast and fails at the dereference in its branch.
        Integer num = (Integer) obj2;
        // kind selects the composable that this wrapper recomposes
        switch (kind) {

            case 0: {
                // getClass() dereferences num and discards the result, so a null second argument
                // throws NullPointerException before the composable is called.
                num.getClass();
                // Bit 0 is always set before the flags go through RecomposeScopeImplKt.updateChangedFlags. Every
                // branch repeats this step unchanged, so a new branch should copy it.
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Every branch passes its arguments in this same order: modifier, composer, then
                // the derived flags.
                ComposableHelper.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 1: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Several targets share the simple name ComposeBlock, so each call is written with
                // its full package to reach the intended class.
                ui.panels.ComposeBlock.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 2: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ui.elements.ComposeBlock.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 3: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Section is a second entry point of the same class used by case 2; kinds 9 and 21
                // pair with kinds 8 and 20 in the same way.
                ui.elements.ComposeBlock.Section(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 4: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ComposeElement.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 5: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ui.compose.ComposeBlock.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 6: {
                // intValue() is used here instead of getClass(), with the same effect: the value
                // is discarded and only a null num throws.
                num.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ui.sections.ComposeBlock.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 7: {
                num.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                app.preview.state.ComposeBlock.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 8: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ui.cards.ComposeBlock.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 9: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ui.cards.ComposeBlock.Section(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 10: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ui.controls.ComposeBlock2.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 11: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ui.dialogs.ComposeBlock.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 12: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ui.widgets.ComposeBlock3.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 13: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ComposeBlock4.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 14: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ComposeBlock5.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 15: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ui.widgets.ComposeBlock.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 16: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ui.tiles.ComposeBlock.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 17: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ui.sheets.ComposeBlock.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 18: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ui.layouts.ComposeBlock.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 19: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ui.screens.ComposeBlock.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 20: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ui.parts.ComposeBlock.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 21: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ui.parts.ComposeBlock.Section(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 22: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ui.views.ComposeBlock.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            case 23: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ui.blocks.ComposeBlock.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }

            // Reached for kind 24 and above and for any negative kind, so an out-of-range kind
            // calls BannerComponents.Content rather than throwing.
            default: {
                num.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                BannerComponents.Content(modifier, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
