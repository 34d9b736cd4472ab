/*
 * Renders ActionButtons.actionButtons with two click callbacks, each wrapped in a ClickLambda that
 * is remembered in the composition. The same wrapper instance is reused until its underlying
 * action changes. Each wrapper lives in its own replace group with a distinct key. The whole body
 * is skipped when Compose reports no change and the composer is skipping.
 */
package app.ui.lambdas;

import actions.ActionButtons;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.ui.screens.ClickLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RememberedCallbacksComposable implements Function2 {
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;
    public final Modifier modifier;

    public RememberedCallbacksComposable(Function0 onFirstAction, Function0 onSecondAction, Modifier modifier) {
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object composer, Object changedFlags) {
        Composer currentComposer = (Composer) composer;

        // Low two bits equal to 2, together with a skipping composer, allow a skip; any other
        // value runs the body.
        int maskedFlags = ((Number) changedFlags).intValue() & 3;
        boolean changed = maskedFlags != 2;
        if(changed || !currentComposer.getSkipping()) {
            currentComposer.startReplaceGroup(1252327060);

            Function0 firstAction = this.onFirstAction;
            // changed reports whether this action differs from the one recorded at this point in
            // the previous composition.
            changed = currentComposer.changed(firstAction);
            Object it = currentComposer.rememberedValue();
            // The empty sentinel marks a slot that has never held a value, as on first
            // composition.
            Object empty = Composer.Companion.getEmpty();
            // The wrapper is rebuilt when the action changed or the slot is still empty; otherwise
            // the remembered instance is reused.
            if (changed || it == empty) {
                it = new ClickLambda(13, firstAction);
                currentComposer.updateRememberedValue(it);
            }
            Function0 f0Firstaction = (Function0)it;
            currentComposer.endReplaceGroup();
            // A second group with its own key keeps the two remembered wrappers in separate slots.
            // Each start must be matched by endReplaceGroup before the next one begins.
            currentComposer.startReplaceGroup(1252329022);

            Function0 secondAction = this.onSecondAction;
            changed = currentComposer.changed(secondAction);
            Object it2 = currentComposer.rememberedValue();
            // Reuses the sentinel read for the first group.
            if (changed || it2 == empty) {
                it2 = new ClickLambda(14, secondAction);
                currentComposer.updateRememberedValue(it2);
            }
            Function0 f0Secondaction = (Function0)it2;
            currentComposer.endReplaceGroup();
            // Passes 0 as changed flags, leaving actionButtons to compare its arguments itself.
            ActionButtons.actionButtons(f0Firstaction, f0Secondaction, this.modifier, currentComposer, 0);
        } else {
            // Skipping leaves both remembered wrappers in place for the next composition that does
            // run.
            currentComposer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

}
