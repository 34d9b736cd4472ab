/*
 * Compose content lambda whose caseId picks one of six bodies, all of which draw on the single
 * captured object. Each body first lets the Composer skip. Otherwise cases 0, 1 and the default
 * remember a click callback built from captured and pass it to AppIcons.resourceIconButton. Case 2
 * hands captured itself to AppIcons.painterIconButton, case 3 runs captured as a composable
 * lambda, and case 4 remembers three callbacks for GrpcChannels.a. Every case casts captured
 * without checking, so its runtime type must match caseId or a ClassCastException follows.
 */
package app.ui.composables;

import app.offer.FactoryLambda;

import channels.GrpcChannels;

import model.ModelState;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.res.PainterResources_androidKt;

import callbacks.ActionCallback;

import app.ui.AppIcons;

import prompt.PromptAction;
import prompt.PromptState;

import recents.RecentsAction;
import recents.RecentsState;

import app.ui.layout.ThemeColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableContent implements Function2 {
    /**
     * Values 0 to 4 select the matching case; any other value, including negatives, takes the
     * default RecentsState body.
     */
    public final int caseId;
    /**
     * Typed by caseId: AddIntroSubscriptionSource, ModelState, Function0, ComposableLambdaImpl and
     * PromptState for 0 to 4, and RecentsState for anything else.
     */
    public final Object captured;

    /**
     * Takes captured before caseId, the reverse of the field order.
     */
    public ComposableContent(Object captured, int caseId) {
        this.caseId = caseId;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.caseId) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Holds only when the low two bits are exactly binary 10: 2 and 6 match, 0, 1 and
                // 3 do not. Only then does getSkipping() choose between skipToGroupEnd() and building the content.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    // Skipping keeps the button and the remembered callback from the previous
                    // composition as they were.
                    composer.skipToGroupEnd();
                } else {
                    // Each startReplaceGroup call is closed by endReplaceGroup before the button is built. Keep the pairs
                    // balanced when moving code, as in every branch below.
                    composer.startReplaceGroup(1318551329);
                    AddIntroSubscriptionSource addIntroSubscriptionSource = (AddIntroSubscriptionSource) this.captured;
                    // changedInstance compares by identity, so an equal but different source
                    // object still counts as changed.
                    boolean changed = composer.changedInstance(addIntroSubscriptionSource);
                    Object remembered = composer.rememberedValue();
                    // A new ClickAction is built and handed to updateRememberedValue only when changed returns true or rememberedValue
                    // returns Composer.Companion.getEmpty(); otherwise rememberedValue's object is reused.
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        // ClickAction gets caseId 1, so a click on this button sends
                        // DialogEvent.ICON_CLICKED to the source.
                        remembered = new ClickAction(addIntroSubscriptionSource, 1);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.endReplaceGroup();
                    // The remembered callback is the only varying argument; cases 1 and the
                    // default make this same call with their own onClick.
                    AppIcons.resourceIconButton(null, 0L, onClick, composer, 0, 3);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Same shape as case 0, but with its own group key and a FactoryLambda over
                    // modelState as the callback.
                    composer.startReplaceGroup(1194997786);
                    ModelState modelState = (ModelState) this.captured;
                    boolean changed = composer.changedInstance(modelState);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new FactoryLambda(modelState, 17);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.endReplaceGroup();
                    AppIcons.resourceIconButton(null, 0L, onClick, composer, 0, 3);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Here captured must itself be the click Function0; nothing is stored through
                    // rememberedValue or updateRememberedValue.
                    AppIcons.painterIconButton(null, 0.0F, ThemeColors.iconBackground, PainterResources_androidKt.painterResource(2131231156, composer, 0), ThemeColors.iconTint, null,
                            (Function0) this.captured, composer, 0, 35);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ((ComposableLambdaImpl) this.captured).invoke(composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Three replace groups run in a fixed order: ActionCallback, then PromptAction
                    // 4, then PromptAction 5. Each is opened and closed before the next starts,
                    // and all are closed before GrpcChannels.a is called.
                    composer.startReplaceGroup(1008878271);
                    Object remembered = composer.rememberedValue();
                    // empty is fetched once and reused for all three checks in this case.
                    Object empty = Composer.Companion.getEmpty();
                    // ActionCallback takes nothing from captured, so this check ignores changed and
                    // rebuilds it only on the Companion value.
                    if (remembered == empty) {
                        remembered = new ActionCallback(4);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 function0 = (Function0) remembered;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(1008869901);
                    PromptState promptState = (PromptState) this.captured;
                    boolean changed = composer.changedInstance(promptState);
                    Object rememberedFirst = composer.rememberedValue();
                    // The two PromptActions differ only in their int, 4 and 5. Each has its own
                    // startReplaceGroup/endReplaceGroup group and its own changed check on the same promptState.
                    if (changed || rememberedFirst == empty) {
                        rememberedFirst = new PromptAction(promptState, 4);
                        composer.updateRememberedValue(rememberedFirst);
                    }
                    Function0 function02 = (Function0) rememberedFirst;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(1008873069);
                    // changedInstance is asked again rather than reusing changed, because each
                    // call has its own slot in the open group, here the second PromptAction group.
                    boolean changedAgain = composer.changedInstance(promptState);
                    Object rememberedSecond = composer.rememberedValue();
                    if (changedAgain || rememberedSecond == empty) {
                        rememberedSecond = new PromptAction(promptState, 5);
                        composer.updateRememberedValue(rememberedSecond);
                    }
                    Function0 function03 = (Function0) rememberedSecond;
                    composer.endReplaceGroup();
                    // After the leading false, the callbacks go in as ActionCallback, PromptAction
                    // 4, PromptAction 5.
                    GrpcChannels.a(false, function0, function02, function03, composer, 54);
                }
                return Unit.INSTANCE;
            }
            default: {
                // Every caseId other than 0 to 4 ends here, so captured must then be a
                // RecentsState.
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(479477421);
                    RecentsState recentsState = (RecentsState) this.captured;
                    boolean changed = composer.changedInstance(recentsState);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        // RecentsAction gets the int 0 and the same recentsState that
                        // changedInstance just checked.
                        remembered = new RecentsAction(recentsState, 0);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.endReplaceGroup();
                    AppIcons.resourceIconButton(null, 0L, onClick, composer, 0, 3);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
