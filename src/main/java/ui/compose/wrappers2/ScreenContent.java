/*
 * Renders one of 26 composables, chosen by kind, from two stored arguments, implementing Kotlin's
 * two-argument function type so it can be called later with a Composer and an Integer. Each branch
 * casts first and second to the types its composable expects, passes the composer it was given,
 * and hands the stored changed mask to updateChangedFlags after setting its lowest bit. Every
 * branch returns Unit. The pairing of kind with argument types is enforced only by those casts, so
 * an instance built with mismatched arguments fails at invocation with ClassCastException, not at
 * construction.
 */
package ui.compose.wrappers2;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import ml.MlMechanic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import reveal.RevealScreenKt;
import reveal.RevealStateWrapper;

import app.home.ui.LayoutViewModel;
import layouts.LayoutsScreenKt;
import layouts.LayoutsState;

import subscriptionstate.AppStartSubscriptionState;

import revive.app.MainActivity;
import revive.app.feature.core.presentation.views.dialogdestination.DialogButton;
import revive.app.feature.core.presentation.views.dialogdestination.DialogInputParams;

import sources.LoadingState;

import mainpro.MainProButtonKt;
import mainpro.MainProButtonState;

import bannerconfig.AvatarsBannerConfig;

import avatarsbanner.AvatarsBannerKt;

import app.dorlaren.PostcardTutorialKt;

import app.ui.model.UiLayoutCollection;
import uimodel.UiLayoutItem;

import app.banner.LoadingStateView;

import holders.ModifierHolder;

import navigation.NavArgs;

import items.ItemsStateHolder;

import introitems.IntroItemsState;

import host.ComposeBlock;
import host.HostState;

import subscription.SubscriptionActions;
import subscription.SubscriptionScreenKt;
import subscription.SubscriptionUiState;

import details.DetailsScreenKt;
import details.DetailsState;

import layoutitems.LayoutItemViewKt;

import editor.EditorActions;
import editor.EditorScreenKt;
import editor.EditorUiState;

import editorstate.EditorState;

import contentviews.ContentItemViewKt;

import content.ContentItem;

import common.ActionButtonsKt;
import common.NavContentKt;

import sheets.SheetActions;
import sheets.SheetState;
import sheets.SheetsKt;

import collections.LayoutCollectionKt;

import prompts.PromptScreenKt;
import prompts.PromptState;

import dialogviews.DialogViewsKt;

public final class ScreenContent implements Function2 {
    /**
     * Chooses the branch in invoke; values 0 to 24 each have a case and any other value, negatives
     * included, takes the default.
     */
    public final int kind;
    /**
     * First argument of the chosen composable; its runtime type must match the cast in that kind's
     * branch.
     */
    public final Object first;
    /**
     * Second argument, under the same rule; for many kinds it is a Modifier or a callback.
     */
    public final Object second;
    /**
     * Change mask captured when the instance was built and reused unchanged on every invocation.
     */
    public final int changed;

    /**
     * Parameter order is first, second, changed and then kind, which differs from the order the
     * fields are assigned.
     */
    public ScreenContent(Object first, Object second, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object rawComposer, Object rawFlags) {
        Object second = this.second;
        Object first = this.first;
        int changed = this.changed;
        int kind = this.kind;
        Composer composer = (Composer) rawComposer;
        // The Integer flags are cast but no branch uses their value; each branch only calls
        // intValue or getClass on it, so a null second argument throws NullPointerException.
        Integer num = (Integer) rawFlags;
        switch (kind) {
            case 0:
                num.intValue();
                // Worked mask example: a stored changed of 6 becomes 6 | 1 = 7 before
                // updateChangedFlags; a stored 7 already has the bit set and stays 7.
                IntroScreenKt.IntroScreen((AddIntroSubscriptionSource) first, (IntroActions) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 1:
                num.intValue();
                // Kinds 1, 6, 8, 12, 20 and the default take a one-argument callback as second
                // argument.
                IntroScreenKt.IntroItemsContent((IntroItemsState) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 2:
                num.getClass();
                // Kinds 2, 11, 14, 16 and 21 take a Modifier as second argument.
                RevealScreenKt.RevealScreen((RevealStateWrapper) first, (Modifier) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 3:
                num.getClass();
                LayoutsScreenKt.LayoutsScreen((LayoutsState) first, (LayoutViewModel) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 4:
                num.intValue();
                // Kind 4 takes a no-argument callback, as do kinds 19 and 24; kind 15 takes two.
                AvatarsBannerKt.AvatarsBanner((AvatarsBannerConfig) first, (Function0) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 5:
                num.getClass();
                // NavArgs is the first argument for kinds 5 and 16 but the second for kind 23, so
                // the order of arguments matters per kind.
                ComposeBlock.HostContent((NavArgs) first, (HostState) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 6:
                num.intValue();
                // Kinds 6 and 7 both call into the subscription screen file but expect different
                // state types, so swapping their kinds breaks the casts.
                SubscriptionScreenKt.SubscriptionSourceContent((AppStartSubscriptionState) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 7:
                num.intValue();
                SubscriptionScreenKt.SubscriptionScreen((SubscriptionUiState) first, (SubscriptionActions) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 8:
                num.intValue();
                PostcardTutorialKt.StateContent((ItemsStateHolder) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 9:
                num.getClass();
                // Kinds 9, 17 and 22 take a ModifierHolder as first argument and a state object as
                // second.
                DetailsScreenKt.DetailsScreen((ModifierHolder) first, (DetailsState) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 10:
                num.intValue();
                int requestCode = MainActivity.requestCode;
                ((MainActivity) first).BoxContent((BoxScope) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 11:
                num.getClass();
                LayoutItemViewKt.LayoutItemView((UiLayoutItem) first, (Modifier) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 12:
                num.intValue();
                // Kinds 12 and 13 both use the editor screen file, with EditorState and a callback
                // here and EditorUiState with EditorActions in the next case.
                EditorScreenKt.EditorStateContent((EditorState) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 13:
                num.intValue();
                EditorScreenKt.EditorScreen((EditorUiState) first, (EditorActions) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 14:
                num.getClass();
                ContentItemViewKt.ContentItemView((ContentItem) first, (Modifier) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 15:
                num.intValue();
                // Both arguments are no-argument callbacks, so passing them in swapped order
                // compiles and runs but binds each to the wrong button.
                ActionButtonsKt.ActionButtons((Function0) first, (Function0) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 16:
                num.getClass();
                NavContentKt.NavContent((NavArgs) first, (Modifier) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 17:
                num.getClass();
                MainProButtonKt.MainProButton((ModifierHolder) first, (MainProButtonState) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 18:
                num.getClass();
                SheetsKt.SheetContent((SheetState) first, (SheetActions) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 19:
                num.intValue();
                // First must be a MutableState, with a no-argument callback as second.
                SheetsKt.SheetDialog((MutableState) first, (Function0) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 20:
                num.intValue();
                LayoutCollectionKt.LayoutCollection((UiLayoutCollection) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 21:
                num.getClass();
                // First is an MlMechanic rendered as a preview within the given Modifier.
                LayoutCollectionKt.MechanicPreview((MlMechanic) first, (Modifier) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 22:
                num.getClass();
                PromptScreenKt.PromptScreen((ModifierHolder) first, (PromptState) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 23:
                num.getClass();
                DialogViewsKt.DialogInput((DialogInputParams) first, (NavArgs) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 24:
                num.intValue();
                DialogViewsKt.DialogActionButton((DialogButton) first, (Function0) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            default:
                num.getClass();
                // Any kind not matched above renders the loading state view.
                LoadingStateView.LoadingStateContent((LoadingState) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
