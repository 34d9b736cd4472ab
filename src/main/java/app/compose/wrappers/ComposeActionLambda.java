/*
 * Invoke forwards the callbacks, modifier and changed-flags captured at construction to the
 * selected composable, together with the Composer it receives. The changed value that Compose
 * passes as the second argument is only null-checked and cast; its number never reaches the
 * composable.
 */
package app.compose.wrappers;

import actions.ActionRowKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import files.FileSourceMenuKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for composables taking two callbacks and a modifier; {@code kind} selects which composable is re-invoked.
 */
public final class ComposeActionLambda implements Function2 {

    /**
     * 0 selects ActionButtons and 1 selects ActionRow; any other value, including a negative one,
     * selects FileSourceActions.
     */
    public final int kind;
    public final Function0 first;
    public final Function0 second;
    public final Modifier modifier;
    /**
     * These are the changed-flags from the original call. They are never modified, so each replay
     * starts from the same value.
     */
    public final int flags;

    public ComposeActionLambda(Function0 function0, Function0 function02, Modifier modifier, int flags, int kind) {
        this.kind = kind;
        this.first = function0;
        this.second = function02;
        this.modifier = modifier;
        this.flags = flags;
    }

    /**
     * The second argument is cast to Integer and then dereferenced, so a non-Integer throws
     * ClassCastException and a null throws NullPointerException.
     */
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        Composer composer = (Composer) composerObj;
        switch (kind) {
            case 0: {
                ((Integer) changedObj).getClass();
                // OR-ing 1 sets the low bit before updateChangedFlags produces the value passed
                // on; for example, flags 4 becomes 5 first. All three branches repeat this step.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Function0 first = this.first;
                Function0 second = this.second;
                Modifier modifier = this.modifier;
                ActionBarKt.ActionButtons(first, second, modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer) changedObj).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Function0 first = this.first;
                Function0 second = this.second;
                Modifier modifier = this.modifier;
                ActionRowKt.ActionRow(first, second, modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Every kind other than 0 and 1 lands here.
            default: {
                ((Integer) changedObj).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Function0 first = this.first;
                Function0 second = this.second;
                Modifier modifier = this.modifier;
                FileSourceMenuKt.FileSourceActions(first, second, modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
