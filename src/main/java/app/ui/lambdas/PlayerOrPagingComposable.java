/*
 * Replays one of two composables from stored arguments. Kind 0 draws a paging grid through
 * PagedGridComposables.pagedGrid, and kind 1 draws video content through
 * VideoComposables.videoContent. The two kinds share the fields, so the field names fit kind 1
 * only; for kind 0, the callback-named fields hold the grid state, arrangements and padding. Each
 * constructor fixes kind, and invoke casts the fields back in the order that constructor filled
 * them.
 */
package app.ui.lambdas;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.paging.compose.LazyPagingItems;

import app.ui.model.CollectionItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import video.VideoComposables;

public final class PlayerOrPagingComposable implements Function2 {
    /**
     * 0 selects the grid. Every other value, including the 1 set by the video constructor, runs
     * the video branch.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Function1 onSelect;
    /**
     * Typed Object because kind 0 stores grid state and layout values in these fields while kind 1
     * stores Function1 callbacks.
     */
    public final Object onEvent;
    public final Object onAction;
    public final Object onEnded;
    public final Object onError;
    public final Modifier modifier;
    public final int changedFlags;

    /**
     * The item, URL list and player fill the first three slots, and the four extra callbacks
     * follow onSelect in the order given.
     */
    public PlayerOrPagingComposable(Modifier modifier, CollectionItem item, List videoUrls, ExoPlayer player, Function1 onSelect, Function1 onEvent, Function1 onAction, Function1 onEnded, Function1 onError, int changedFlags) {
        this.kind = 1;
        this.modifier = modifier;
        this.primary = item;
        this.secondary = videoUrls;
        this.tertiary = player;
        this.onSelect = onSelect;
        this.onEvent = onEvent;
        this.onAction = onAction;
        this.onEnded = onEnded;
        this.onError = onError;
        this.changedFlags = changedFlags;
    }

    /**
     * The two Function0 callbacks go to secondary and tertiary. Grid state goes to onEvent, the
     * vertical arrangement to onAction, the horizontal arrangement to onEnded and the padding to
     * onError.
     */
    public PlayerOrPagingComposable(LazyPagingItems items, Function1 onSelect, Function0 onValueChange, Function0 onPlayerInit, LazyGridState gridState, Arrangement.SpacedAligned verticalArrangement, Arrangement.SpacedAligned horizontalArrangement, PaddingValuesImpl contentPadding, Modifier modifier, int changedFlags) {
        this.kind = 0;
        this.primary = items;
        this.onSelect = onSelect;
        this.secondary = onValueChange;
        this.tertiary = onPlayerInit;
        this.onEvent = gridState;
        this.onAction = verticalArrangement;
        this.onEnded = horizontalArrangement;
        this.onError = contentPadding;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changedFlags) {
        switch (this.kind) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                ((Number) changedFlags).intValue();
                // Bit 0 is set on the captured flags before updateChangedFlags; the runtime's
                // argument is only unboxed.
                int $composer = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Casts each shared field back to the grid type the grid constructor stored in it,
                // then passes them in constructor order.
                PagedGridComposables.pagedGrid((LazyPagingItems)this.primary, this.onSelect, (Function0) this.secondary, (Function0) this.tertiary,
                        (LazyGridState) this.onEvent, (Arrangement.SpacedAligned) this.onAction,
                        (Arrangement.SpacedAligned) this.onEnded, (PaddingValuesImpl) this.onError, this.modifier,
                        currentComposer, $composer);
                return Unit.INSTANCE;
            }
            default: {
                Composer currentComposer = (Composer) composer;
                ((Number) changedFlags).intValue();
                int $composer = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

                // The modifier goes first, then the item, URLs, player and the five callbacks in
                // constructor order.
                VideoComposables.videoContent(this.modifier, (CollectionItem) this.primary, (List) this.secondary, (ExoPlayer) this.tertiary,
                        this.onSelect, (Function1) this.onEvent, (Function1) this.onAction,
                        (Function1) this.onEnded, (Function1) this.onError, currentComposer, $composer);

                return Unit.INSTANCE;
            }
        }
    }
}
