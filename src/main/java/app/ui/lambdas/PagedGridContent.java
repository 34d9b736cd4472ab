/*
 * Wraps a call to PagedGridComposables.pagedGrid as a composable lambda body that can skip its
 * work when Compose reports nothing changed. It keeps no flags of its own. Whether to draw is
 * decided from the incoming changed value and the composer's skipping state.
 */
package app.ui.lambdas;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.paging.compose.LazyPagingItems;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PagedGridContent implements Function2 {
    public final LazyPagingItems items;
    public final Function1 onItemClick;
    public final Function0 onRefresh;
    public final Function0 onRetry;
    public final LazyGridState gridState;
    public final Arrangement.SpacedAligned horizontalArrangement;
    public final Arrangement.SpacedAligned verticalArrangement;
    public final PaddingValuesImpl contentPadding;
    public final Modifier modifier;

    public PagedGridContent(LazyPagingItems items, Function1 onItemClick, Function0 onRefresh, Function0 onRetry, LazyGridState gridState, Arrangement.SpacedAligned horizontalArrangement, Arrangement.SpacedAligned verticalArrangement, PaddingValuesImpl contentPadding, Modifier modifier) {
        this.items = items;
        this.onItemClick = onItemClick;
        this.onRefresh = onRefresh;
        this.onRetry = onRetry;
        this.gridState = gridState;
        this.horizontalArrangement = horizontalArrangement;
        this.verticalArrangement = verticalArrangement;
        this.contentPadding = contentPadding;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object composer, Object changedFlags) {

        Composer currentComposer = (Composer) composer;

        // Only the low two bits are checked. With value 2 the body may skip: incoming 6 gives 6 &
        // 3 = 2, while 0, 1 or 3 always compose.
        int maskedFlags = ((Number) changedFlags).intValue() & 3;
        boolean mustCompose = maskedFlags != 2;
        // The grid is drawn if the bits call for it or the composer is not skipping. Otherwise
        // skipToGroupEnd moves past this group's existing contents so the composition stays in
        // step.
        if(mustCompose || !currentComposer.getSkipping()) {

            // Passes a fixed 8 as the callee's changed flags instead of deriving them from the
            // incoming value.
            PagedGridComposables.pagedGrid(items, onItemClick, onRefresh, onRetry, gridState, horizontalArrangement,
                    verticalArrangement, contentPadding, modifier, currentComposer, 8);

        } else {
            currentComposer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
