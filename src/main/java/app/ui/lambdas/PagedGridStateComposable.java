/*
 * Replays a call to PagedGridComposables.selectablePagedGrid, which takes eleven arguments plus a
 * Composer and two changed masks. The captured flags are therefore kept in two ints. invoke
 * rebuilds both masks and forwards every field in the order the constructor received them.
 */
package app.ui.lambdas;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.paging.compose.LazyPagingItems;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import selection.MediaGridSelector;

public final class PagedGridStateComposable implements Function2 {
    public final LazyPagingItems items;
    public final MediaGridSelector selection;
    public final Arrangement.SpacedAligned horizontalArrangement;
    public final Arrangement.SpacedAligned verticalArrangement;
    public final PaddingValuesImpl contentPadding;
    public final Function1 onItemClick;
    public final Function0 onRetry;
    public final Function0 onLoadMore;
    public final Function0 onAction;
    public final Modifier modifier;
    public final LazyGridState gridState;
    /**
     * Mask for the first group of parameters. Only this mask gets bit 0 set in invoke.
     */
    public final int changedFlags;
    /**
     * Mask for the remaining parameters. It is normalised without setting bit 0, so captured 4 and
     * 0 become updateChangedFlags(5) and updateChangedFlags(0).
     */
    public final int changedFlags2;

    public PagedGridStateComposable(LazyPagingItems items, MediaGridSelector selection, Arrangement.SpacedAligned horizontalArrangement, Arrangement.SpacedAligned verticalArrangement, PaddingValuesImpl contentPadding, Function1 onItemClick, Function0 onRetry, Function0 onLoadMore, Function0 onAction, Modifier modifier, LazyGridState gridState, int changedFlags, int changedFlags2) {
        this.items = items;
        this.selection = selection;
        this.horizontalArrangement = horizontalArrangement;
        this.verticalArrangement = verticalArrangement;
        this.contentPadding = contentPadding;
        this.onItemClick = onItemClick;
        this.onRetry = onRetry;
        this.onLoadMore = onLoadMore;
        this.onAction = onAction;
        this.modifier = modifier;
        this.gridState = gridState;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public Object invoke(Object composer, Object changedFlags) {

        Composer currentComposer = (Composer)composer;
        ((Number)changedFlags).intValue();
        // The runtime's flags argument is only unboxed; both masks come from the captured fields.
        int $composer = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);

        // Field order must match the callee's parameter list exactly, with the horizontal
        // arrangement before the vertical one here.
        PagedGridComposables.selectablePagedGrid(items, selection, horizontalArrangement,
            verticalArrangement, contentPadding, onItemClick, onRetry,
            onLoadMore, onAction, modifier, gridState, currentComposer, $composer, changed2);

        return Unit.INSTANCE;
    }
}
