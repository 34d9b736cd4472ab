/*
 * Holds up to five arguments in the slots first through fifth, plus a switch id and changed flags,
 * and replays one composable call when invoke receives a Composer and a boxed Integer. Each typed
 * constructor fixes the id and maps its parameters onto slots in its own order, while two generic
 * constructors take the id from the caller. invoke casts every slot to the type the chosen branch
 * expects and passes the flags with bit 0 set through RecomposeScopeImplKt.updateChangedFlags.
 * Because of this, slots filled for one id do not fit another. Every branch returns Unit.INSTANCE.
 */
package mivovia.gallery.processing;

import gallerystate.PhotoSlotItem;

import probanner.ProCategoryBannerSubscriptionSource;

import multiface.FantomasMultifaceSubscriptionSource;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.material.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.painter.Painter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import revive.app.core.ui.model.UiLayoutCollectionItem$Motion;

import blocks.BlockSubscriptionSource;

/**
 * Recomposition callback that re-invokes one of several composables, chosen by switchId,
 * with the stored arguments.
 */
public final class ComposableSwitch implements Function2 {

    /**
     * Ids 0 to 12 each have their own case. Id 13 and any other value share the last branch, which
     * renders items.ItemButton.Content.
     */
    public final int switchId;
    /**
     * The five slots are untyped, and what they hold depends on switchId. For example, fifth holds
     * a Modifier for ids 0, 5, 6, 11 and 13, but a Motion, a state object, a list or a wrapper for
     * the others.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int changedFlags;
    public final Object fifth;

    /**
     * Fixes id 11 for GalleryGrid. The parameters fill first through fourth in order and the
     * Modifier goes to fifth, matching the casts in case 11.
     */
    public ComposableSwitch(app.ui.gallery.GalleryData galleryData, selectionstate.SelectionState selectionState, Function2 function2, Function1 function1, Modifier modifier, int i) {
        this.switchId = 11;
        this.first = galleryData;
        this.second = selectionState;
        this.third = function2;
        this.fourth = function1;
        this.fifth = modifier;
        this.changedFlags = i;
    }

    /**
     * Takes the id from the caller. The second parameter lands in fifth, not second, so callers
     * must follow the parameter names rather than slot numbers. Id 0, for example, expects first a
     * PhotoSlotItem, fifth a Modifier, second a Shape, third an Integer and fourth a Function1.
     */
    public ComposableSwitch(Object first, Object fifth, Object second, Object third, Object fourth, int changedFlags, int switchId) {
        this.switchId = switchId;
        this.first = first;
        this.fifth = fifth;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes id 6 for PainterButton. The ButtonColors goes to fourth and the Modifier to fifth,
     * which is where case 6 reads them.
     */
    public ComposableSwitch(String str, Painter painter, Function0 function0, Modifier modifier, ButtonColors buttonColors, int i) {
        this.switchId = 6;
        this.first = str;
        this.second = painter;
        this.third = function0;
        this.fifth = modifier;
        this.fourth = buttonColors;
        this.changedFlags = i;
    }

    /**
     * Fixes id 13. The Function1 goes to fourth and the Function0 to third, and the default branch
     * reads the slots back as first, second, fourth, fifth, third, restoring the parameter order.
     */
    public ComposableSwitch(String str, List list, Function1 function1, Modifier modifier, Function0 function0, int i) {
        this.switchId = 13;
        this.first = str;
        this.second = list;
        this.fourth = function1;
        this.fifth = modifier;
        this.third = function0;
        this.changedFlags = i;
    }

    /**
     * Fixes id 10 for RevealContent. The two Function0 callbacks go to second and third in
     * parameter order, and case 10 passes them back in that order after the Function1.
     */
    public ComposableSwitch(String str, revealstate.RevealStateWrapper revealStateWrapper, Function1 function1, Function0 function0, Function0 function02, int i) {
        this.switchId = 10;
        this.first = str;
        this.fifth = revealStateWrapper;
        this.fourth = function1;
        this.second = function0;
        this.third = function02;
        this.changedFlags = i;
    }

    /**
     * Takes the id from the caller. Id 8 reads exactly this layout: first and fifth as Lists,
     * second as a String, then fourth before third as the two Function1 callbacks.
     */
    public ComposableSwitch(List list, List list2, Object obj, Function1 function1, Function1 function12, int i, int switchId) {
        this.switchId = switchId;
        this.first = list;
        this.fifth = list2;
        this.second = obj;
        this.fourth = function1;
        this.third = function12;
        this.changedFlags = i;
    }

    /**
     * Fixes id 5 for ItemGrid. The LazyGridState and PaddingValues go to second and third although
     * they are the last parameters, and case 5 reads them from there.
     */
    public ComposableSwitch(List list, Function1 function1, Modifier modifier, LazyGridState lazyGridState, PaddingValues paddingValues, int i) {
        this.switchId = 5;
        this.first = list;
        this.fourth = function1;
        this.fifth = modifier;
        this.second = lazyGridState;
        this.third = paddingValues;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Unboxed before the switch, so a null or non-Integer second argument fails with
        // NullPointerException or ClassCastException before any composable runs.
        int $changed = ((Integer) p2).intValue();
        // Example: an instance from the ItemGrid constructor with flags 6 reaches case 5. It calls
        // ItemGrid with the List, Function1, Modifier, LazyGridState, PaddingValues, the Composer
        // and updateChangedFlags(7).
        switch (this.switchId) {
            case 0:
                PhotoSlot.showPhotoSlot((PhotoSlotItem) this.first, (Modifier) this.fifth, (Shape) this.second, (Integer) this.third, (Function1) this.fourth, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                collection.ui.CollectionSectionUi.CollectionSection((List) this.first, (UiLayoutCollectionItem$Motion) this.fifth, (Function2) this.second, (Function1) this.fourth, (Function1) this.third, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                onboarding.pager.viewmodel.OnboardingPagerUi.OnboardingPager((onboarding.pager.viewmodel.OnboardingPagerViewModel) this.first, (onboarding.pager.viewmodel.OnboardingPagerState) this.fifth, (layout.PagerConfig) this.second, (common.ScreenState) this.third, (MutableState) this.fourth, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 3:
                onboarding.pager.viewmodel.OnboardingPagerUi.ProCategoryBanner((ProCategoryBannerSubscriptionSource) this.first, (layout.PagerConfig) this.fifth, (common.ScreenState) this.second, (MutableState) this.third, (Function1) this.fourth, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 4:
                picker.PickerScreen.PickerContent((app.flow.collect.Flow) this.first, (MutableState) this.fifth, (MutableState) this.second, (common.ScreenState) this.third, (holder.ModifierHolder) this.fourth, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 5:
                grid.GridUi.ItemGrid((List) this.first, (Function1) this.fourth, (Modifier) this.fifth, (LazyGridState) this.second, (PaddingValues) this.third, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 6:
                buttons.ButtonUi.PainterButton((String) this.first, (Painter) this.second, (Function0) this.third, (Modifier) this.fifth, (ButtonColors) this.fourth, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 7:
                multiface.ResultStateCollector.collectDebugResultState((holder.ModifierHolder) this.first, (result.ResultState) this.fifth, (result.ResultState) this.second, (FantomasMultifaceSubscriptionSource) this.third, (galleryscreen.GalleryViewModel) this.fourth, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 8:
                selection.SelectionList.SelectionContent((List) this.first, (List) this.fifth, (String) this.second, (Function1) this.fourth, (Function1) this.third, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 9:
                effects.EffectsScreen.EffectsContent((holder.ModifierHolder) this.first, (result.ResultState) this.fifth, (result.ResultState) this.second, (effects.EffectsViewModel) this.third, (callbacks.EffectsCallbacks) this.fourth, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 10:
                reveal.RevealUi.RevealContent((String) this.first, (revealstate.RevealStateWrapper) this.fifth, (Function1) this.fourth, (Function0) this.second, (Function0) this.third, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 11:
                gallerygrid.GalleryGridUi.GalleryGrid((app.ui.gallery.GalleryData) this.first, (selectionstate.SelectionState) this.second, (Function2) this.third, (Function1) this.fourth, (Modifier) this.fifth, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 12:
                blocks.ComposeBlock.BlockContent((holder.ModifierHolder) this.first, (result.ResultState) this.fifth, (result.ResultState) this.second, (BlockSubscriptionSource) this.third, (galleryscreen.GalleryViewModel) this.fourth, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            // Id 13 and every unlisted id share this branch. An out-of-range id therefore reaches
            // ItemButton.Content and throws ClassCastException unless each slot is null or of the
            // type cast here.
            case 13:
            default:
                items.ItemButton.Content((String) this.first, (List) this.second, (Function1) this.fourth, (Modifier) this.fifth, (Function0) this.third, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
