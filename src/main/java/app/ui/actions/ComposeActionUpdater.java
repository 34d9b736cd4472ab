/*
 * Stores the arguments of one composable call so the Compose runtime can run it again when its
 * scope restarts, acting as a Function2 over the Composer and an Integer. The constructor picks
 * the target. The (String, Function0, String, ...) form sets variant 0, which reruns
 * FinishAction.ActionRow. The (String, String, Function0, ...) form sets variant 1, which reruns
 * LabeledAction.Content. Both pass the same stored texts, action, modifier and flags.
 */
package app.ui.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.common.LabeledAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeActionUpdater implements Function2 {
    public final int variant;
    public final String primaryText;
    public final String secondaryText;
    public final Function0 action;
    public final Modifier modifier;
    public final int changed;

    public ComposeActionUpdater(String str, Function0 function0, String str2, Modifier modifier, int i) {
        this.variant = 0;
        this.primaryText = str;
        this.action = function0;
        this.secondaryText = str2;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The Integer argument is only dereferenced, so a null throws; its value plays no
                // part in the rerun.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Bit 0 is ORed into the saved flags before updateChangedFlags adjusts them for
                // the restarted call.
                int a = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String str = this.secondaryText;
                FinishAction.ActionRow(a, composer, this.modifier, this.primaryText, str, this.action);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int a2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function0 function0 = this.action;
                LabeledAction.Content(a2, composer2, this.modifier, this.primaryText, this.secondaryText, function0);
                return Unit.INSTANCE;
        }
    }

    public ComposeActionUpdater(String str, String str2, Function0 function0, Modifier modifier, int i) {
        this.variant = 1;
        this.primaryText = str;
        this.secondaryText = str2;
        this.action = function0;
        this.modifier = modifier;
        this.changed = i;
    }
}
