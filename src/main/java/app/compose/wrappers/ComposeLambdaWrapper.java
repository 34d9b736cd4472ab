/*
 * Replays one of eight composables that take six arguments when Compose restarts a scope. Each
 * specialised constructor fixes kind and spreads its parameters over the fields so that invoke,
 * switching on kind, passes them back in the order they arrived. The eight-argument constructor
 * does the same for whatever kind it is given, storing its sixth argument in the modifier field.
 * The fields are untyped, so each branch casts them to its composable's types, and the captured
 * flags are forwarded with the low bit set after updateChangedFlags.
 */
package app.compose.wrappers;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import app.flow.collect.Flow;
import app.ui.fading.PagerLayoutLambda;
import app.ui.gallery.BottomSheetHolder;
import app.ui.gallery.BottomSheetLayoutKt;
import app.ui.gallery.GalleryContentKt;

import content.ContentComposable;

import files.FileSource;
import files.FileSourceMenuKt;

import form.FormKt;

import holder.ModifierHolder;

import java.util.List;

import lists.ItemList;

import nav.Navigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import picker.PickerKt;
import picker.PickerOption;
import picker.PickerState;

import resource.ResourceText;

/**
 * Restart lambda for composables with six arguments; {@code kind} selects which composable is re-invoked.
 */
public final class ComposeLambdaWrapper implements Function2 {

    /**
     * 0 selects ButtonDialog, 1 Picker, 2 PagerLayout, 3 GalleryContent, 4 BottomSheetLayout, 5
     * ListsContent and 6 Form. Kind 7, and any other value, reaches FileSourceMenu.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Despite its name, this field holds an ItemList for kind 3, a Function1 for kind 5 and a
     * Function0 for kind 7. It is a Modifier only for kinds 0, 1, 2, 4 and 6.
     */
    public final Object modifier;
    /**
     * Not always passed last: kind 6 passes it fourth and kind 7 passes it second.
     */
    public final Object fifth;

    public final int flags;

    /**
     * Kind 1. The Modifier is the fifth parameter and the trailing String goes to fifth, which
     * matches Picker's order in invoke.
     */
    public ComposeLambdaWrapper(PickerState pickerState, String str, PickerOption pickerOption, PickerOption pickerOption2, Modifier modifier, String str2, int flags) {
        this.kind = 1;
        this.first = pickerState;
        this.second = str;
        this.third = pickerOption;
        this.fourth = pickerOption2;
        this.modifier = modifier;
        this.fifth = str2;
        this.flags = flags;
    }

    /**
     * Kind 6. Storing function0 in fifth and the two Function1 values in third and fourth lets
     * invoke rebuild Form's order: modifier, first, second, fifth, third, fourth.
     */
    public ComposeLambdaWrapper(Modifier modifier, String str, String str2, Function0 function0, Function1 function1, Function1 function12, int flags) {
        this.kind = 6;
        this.modifier = modifier;
        this.first = str;
        this.second = str2;
        this.fifth = function0;
        this.third = function1;
        this.fourth = function12;
        this.flags = flags;
    }

    /**
     * Kind 2. The Modifier leads here, and invoke passes it first to PagerLayout.
     */
    public ComposeLambdaWrapper(Modifier modifier, List list, Function1 function1, LazyListState lazyListState, Function2 function2, Function2 function22, int flags) {
        this.kind = 2;
        this.modifier = modifier;
        this.first = list;
        this.second = function1;
        this.third = lazyListState;
        this.fourth = function2;
        this.fifth = function22;
        this.flags = flags;
    }

    /**
     * Kind 4. The Modifier is the second parameter, and invoke passes it right after first.
     */
    public ComposeLambdaWrapper(BottomSheetHolder bottomSheetHolder, Modifier modifier, Shape shape, ComposableLambdaImpl composableLambdaImpl, ComposableLambdaImpl composableLambdaImpl2, Function3 function3, int flags) {
        this.kind = 4;
        this.first = bottomSheetHolder;
        this.modifier = modifier;
        this.second = shape;
        this.third = composableLambdaImpl;
        this.fourth = composableLambdaImpl2;
        this.fifth = function3;
        this.flags = flags;
    }

    /**
     * Accepts any kind. Arguments land in the fields of the same name, and kinds 0, 3 and 5 pass
     * first through fifth and then modifier.
     */
    public ComposeLambdaWrapper(Object first, Object second, Object third, Object fourth, Object fifth, Object modifier, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.modifier = modifier;
        this.flags = flags;
    }

    /**
     * Kind 7. The first Function0 goes to fifth and the last to modifier; invoke then passes
     * first, fifth, second, third, fourth, modifier, restoring the parameter order.
     */
    public ComposeLambdaWrapper(FileSource fileSource, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, int flags) {
        this.kind = 7;
        this.first = fileSource;
        this.fifth = function0;
        this.second = function02;
        this.third = function03;
        this.fourth = function04;
        this.modifier = function05;
        this.flags = flags;
    }

    /**
     * A null changed value throws NullPointerException at each branch's getClass or intValue call.
     * The number itself is never used.
     */
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                Integer number = (Integer) changedObj;
                number.getClass();
                // The flags are computed inline here, but the same way as in the other branches:
                // flags OR 1, then updateChangedFlags.
                ButtonDialogKt.ButtonDialog((ResourceText) this.first, (ResourceText) this.second, (DialogButton) this.third, (DialogButton) this.fourth, (Function0) this.fifth, (Modifier) this.modifier, (Composer) composerObj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Integer number = (Integer) changedObj;
                number.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PickerKt.Picker((PickerState) this.first, (String) this.second, (PickerOption) this.third, (PickerOption) this.fourth, (Modifier) this.modifier, (String) this.fifth, (Composer) composerObj, updatedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Integer number = (Integer) changedObj;
                number.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PagerLayoutLambda.PagerLayout((Modifier) this.modifier, (List) this.first, (Function1) this.second, (LazyListState) this.third, (Function2) this.fourth, (Function2) this.fifth, (Composer) composerObj, updatedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Integer number = (Integer) changedObj;
                number.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes two MutableStates, a Navigator, a ModifierHolder, and an ItemList read
                // from the modifier field.
                GalleryContentKt.GalleryContent((Flow) this.first, (MutableState) this.second, (MutableState) this.third, (Navigator) this.fourth, (ModifierHolder) this.fifth, (ItemList) this.modifier, (Composer) composerObj, updatedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                Integer number = (Integer) changedObj;
                number.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                BottomSheetLayoutKt.BottomSheetLayout((BottomSheetHolder) this.first, (Modifier) this.modifier, (Shape) this.second, (ComposableLambdaImpl) this.third, (ComposableLambdaImpl) this.fourth, (Function3) this.fifth, (Composer) composerObj, updatedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                Integer number = (Integer) changedObj;
                number.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes two Strings, two Lists and two Function1 values, the second of which is
                // read from modifier.
                ContentComposable.ListsContent((String) this.first, (String) this.second, (List) this.third, (List) this.fourth, (Function1) this.fifth, (Function1) this.modifier, (Composer) composerObj, updatedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                Integer number = (Integer) changedObj;
                number.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                FormKt.Form((Modifier) this.modifier, (String) this.first, (String) this.second, (Function0) this.fifth, (Function1) this.third, (Function1) this.fourth, (Composer) composerObj, updatedFlags);
                return Unit.INSTANCE;
            }
            // Reached by kind 7 and by any value outside 0 to 6.
            default: {
                Integer number = (Integer) changedObj;
                number.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                FileSourceMenuKt.FileSourceMenu((FileSource) this.first, (Function0) this.fifth, (Function0) this.second, (Function0) this.third, (Function0) this.fourth, (Function0) this.modifier, (Composer) composerObj, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
