/*
 * Captures the arguments of one of three composables so the call can be replayed later with a
 * Composer: a paging grid, a pager, or a prompt input. Each constructor fixes kind and spreads its
 * arguments over the shared fields. invoke casts them back in the order each constructor stored
 * them, after setting bit 0 of the captured flags and normalising them with updateChangedFlags.
 */
package app.ui.lambdas;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.pager.PagerStateImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.paging.compose.LazyPagingItems;

import di.AppComponentImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import pager.PagerComposables;

import promptinput.PromptInputComposables;

public final class DeferredComposable implements Function2 {
    /**
     * 0 selects the grid and 1 the pager. Any other value runs the prompt input branch, which the
     * third constructor reaches by setting 2.
     */
    public final int kind;
    public final Object primary;
    /**
     * Holds a different callback per kind: item selection for the grid, retry for the pager, and
     * prompt text change for the prompt input.
     */
    public final Function1 onSelect;
    public final int changedFlags;
    public final Object secondary;
    /**
     * Shared slots whose type depends on kind. Kind 0 stores arrangements and padding, kind 1
     * stores three callbacks, and kind 2 stores a focus requester, a saving check and a save
     * callback.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Modifier modifier;

    /**
     * The vertical arrangement is stored in first and the horizontal in second; case 0 passes them
     * on in that same order.
     */
    public DeferredComposable(LazyPagingItems primary, Function1 onSelect, LazyGridState gridState, Arrangement.SpacedAligned verticalArrangement, Arrangement.SpacedAligned horizontalArrangement, PaddingValuesImpl contentPadding, Modifier modifier, int changedFlags) {
        this.kind = 0;
        this.primary = primary;
        this.onSelect = onSelect;
        this.secondary = gridState;
        this.first = verticalArrangement;
        this.second = horizontalArrangement;
        this.third = contentPadding;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    /**
     * The retry, prompt, share and posterise callbacks land in onSelect, first, second and third,
     * the order case 1 forwards them in.
     */
    public DeferredComposable(Modifier modifier, AppComponentImpl viewModel, PagerStateImpl pagerState, Function1 onRetry, Function1 onPrompt, Function1 onShare, Function1 onPosterise, int changedFlags) {
        this.kind = 1;
        this.modifier = modifier;
        this.primary = viewModel;
        this.secondary = pagerState;
        this.onSelect = onRetry;
        this.first = onPrompt;
        this.second = onShare;
        this.third = onPosterise;
        this.changedFlags = changedFlags;
    }

    /**
     * onPromptChange lands in onSelect while onSave lands in third. The prompt branch passes
     * onSelect before third so the two callbacks keep their positions.
     */
    public DeferredComposable(Modifier modifier, String key, String promptText, FocusRequester focusRequester, Function0 isSaving, Function1 onPromptChange, Function1 onSave, int changedFlags) {
        this.kind = 2;
        this.modifier = modifier;
        this.primary = key;
        this.secondary = promptText;
        this.first = focusRequester;
        this.second = isSaving;
        this.onSelect = onPromptChange;
        this.third = onSave;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changedFlags) {
        switch (this.kind) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                ((Number) changedFlags).intValue();
                // The runtime's flags argument is only unboxed. The callee's mask is the captured
                // flags with bit 0 set, run through updateChangedFlags.
                int $composer = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                RemoteConfigClient.lazyPagingGrid((LazyPagingItems) this.primary, this.onSelect, (LazyGridState) this.secondary,
                        (Arrangement.SpacedAligned) this.first, (Arrangement.SpacedAligned) this.second, (PaddingValuesImpl) this.third, this.modifier, currentComposer, $composer);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer currentComposer = (Composer) composer;
                ((Number) changedFlags).intValue();
                int $composer = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PagerComposables.pagerContent(this.modifier, (AppComponentImpl) this.primary, (PagerStateImpl) this.secondary,
                        this.onSelect, (Function1) this.first, (Function1) this.second, (Function1) this.third, currentComposer, $composer);
                return Unit.INSTANCE;
            }
            // Reached for kind 2 and for any value other than 0 or 1.
            default: {
                Composer currentComposer = (Composer) composer;
                ((Number) changedFlags).intValue();

                int $composer = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PromptInputComposables.promptInput(modifier, (String) this.primary, (String) this.secondary,
                        (FocusRequester)this.first, (Function0) this.second, this.onSelect, (Function1) this.third, currentComposer, $composer);

                return Unit.INSTANCE;
            }
        }
    }
}
