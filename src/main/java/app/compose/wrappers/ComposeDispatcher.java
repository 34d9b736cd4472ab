/*
 * Replays one of thirty composables with three captured arguments when Compose restarts a scope. A
 * constructor stores the arguments, a kind code and the original changed-flags. Invoke switches on
 * the kind, casts the stored Objects to the types that composable expects, and calls it with the
 * Composer it receives. The captured flags, with the low bit set and passed through
 * updateChangedFlags, are forwarded instead of the changed value Compose supplies, and every
 * branch returns Unit.INSTANCE.
 */
package app.compose.wrappers;

import app.offer.OfferScreenKt;
import app.offer.SubscriptionViewModel;

import mivovia.gallery.processing.MivoViaGalleryKt;
import mivovia.gallery.processing.MivoViaGalleryViewModel;
import mivovia.gallery.processing.GalleryEvents;

import gallery.GalleryPickerState;

import subscription.AppStartSubscriptionSource;
import subscription.NewOnboardingPromoSubscriptionSource;

import pro.MainProButtonSubscriptionSource;
import pro.MultifaceSubscriptionSource;

import deeplink.DeeplinkSourceCompanion;

import deeplinkui.DeeplinkSubscriptionSource;

import app.generation.GenerationActions;
import app.generation.GenerationScreenKt;
import app.generation.GenerationViewModel;

import app.navigation.ContentScreen;
import app.navigation.EmptyScreen;
import app.navigation.FailureScreen;
import app.navigation.InitialScreen;
import app.navigation.ProgressScreen;
import app.navigation.ResultScreen;
import app.navigation.ScreenState;

import app.preview.state.ComposeBlock;
import app.preview.state.PreviewViewModel;

import app.ui.screens.NavigationScreenKt;

import choosephoto.ChoosePhotoPage;
import choosephotoui.ChoosePhotoPageKt;

import collection.ui.TitleBarUi;

import dialog.ResourceDialogKt;

import errors.ErrorDialogKt;

import holder.ModifierHolder;

import lists.ItemList;
import lists.ItemSelection;

import nav.Navigator;

import navbar.NavigationBar;

import panel.ComposableHelper;
import panel.PanelActions;
import panel.PanelState;

import quiz.QuizActions;
import quiz.QuizOnboardingKt;
import app.onboarding.quiz.QuizOnboardingViewModel;

import quizmodel.QuizQuestionState;

import resource.ResourceRefs;

import resultitem.ResultItemPreviewKt;

import obvozo.ResultPackItemKt;

import route.NavArgs;
import route.ResultState;

import screenstates.EmptyScreensKt;
import screenstates.InitialScreensKt;
import screenstates.ProgressScreensKt;

import toolbar.ToolbarState;

import ui.composition.MotionItemKt;

import android.app.Activity;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavController;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import revive.app.core.ui.model.UiLayoutCollectionItem$Motion;
import revive.app.feature.core.data.model.error.ReviveError;

import video.reface.app.data.stablediffusion.model.RediffusionResultPack;
import video.reface.app.data.stablediffusion.model.ResultItemPreview;

/**
 * Restart lambda for composables with three arguments; {@code kind} selects which composable is re-invoked.
 */
public final class ComposeDispatcher implements Function2 {

    /**
     * Selects the branch in invoke. Values 0 through 28 each name one composable; any other value,
     * such as 29 or a negative, falls to ResultItemPreviewCard.
     */
    public final int kind;
    /**
     * Holds the leading argument of the replayed call. Its type depends on kind: ToolbarState for
     * 0, a Modifier for 6 and 9, and a BoxScope receiver for 19 through 24.
     */
    public final Object subject;
    /**
     * Usually passed as the second argument. Kinds 3, 6 and 17 pass it last instead, after second.
     */
    public final Object first;
    /**
     * Usually passed as the third argument. Kinds 3, 6 and 17 pass it in the middle position.
     */
    public final Object second;
    /**
     * These are the changed-flags from the original composition. They are never modified, so each
     * replay starts from the same value.
     */
    public final int flags;

    /**
     * Stores the arguments in the order most kinds pass them in invoke: subject, first, second.
     */
    public ComposeDispatcher(int flags, int kind, Object subject, Object first, Object second) {
        this.kind = kind;
        this.subject = subject;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    /**
     * Stores the Function0 in first and the middle argument in second. Kinds 3, 6 and 17 pass
     * subject, second, first, so for them the composable receives the arguments in this
     * constructor's own order.
     */
    public ComposeDispatcher(Object subject, Object second, Function0 function0, int flags, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.second = second;
        this.first = function0;
        this.flags = flags;
    }

    /**
     * The Composer and the changed value are cast before any branch runs, so a non-Integer second
     * argument throws ClassCastException here.
     */
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        Composer composer = (Composer) composerObj;
        Integer num = (Integer) changedObj;
        switch (kind) {
            case 0: {
                // This only dereferences num, so a null changed value throws NullPointerException.
                // The number itself is unused, both here and in the intValue or getClass call of
                // every later branch.
                num.intValue();
                // OR-ing 1 sets the low bit of the captured flags before updateChangedFlags
                // returns the value to forward; for example, flags 6 becomes 7 first. Every branch
                // repeats this computation.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // ToolbarState comes first, then the two callbacks in field order.
                ActionBarKt.ActionBar((ToolbarState) this.subject, (Function0) this.first, (Function0) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                num.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes a Navigator and two callbacks in the subject, first, second order.
                NavigationScreenKt.NavigationScreen((Navigator) this.subject, (Function0) this.first, (Function0) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                num.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // The NavController is read from first and the SubscriptionViewModel from second.
                // Storing them the other way round would make these casts throw.
                OfferScreenKt.OfferScreen((NavArgs) this.subject, (NavController) this.first, (SubscriptionViewModel) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                num.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // The ReviveError is read from second and the Function0 from first, so the call
                // order is subject, second, first.
                ErrorDialogKt.ErrorDialog((MutableState) this.subject, (ReviveError) this.second, (Function0) this.first, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                num.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes GalleryPickerState, a MutableState and a Function1 in field order.
                MivoViaGalleryKt.GalleryPicker((GalleryPickerState) this.subject, (MutableState) this.first, (Function1) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                num.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Uses the same target class as kind 4, filled by a view model, a GalleryEvents
                // holder and a MutableState.
                MivoViaGalleryKt.MivoViaGallery((MivoViaGalleryViewModel) this.subject, (GalleryEvents) this.first, (MutableState) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                num.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // The Modifier goes first, then the motion item from second, then the Function0
                // from first.
                MotionItemKt.MotionCard((Modifier) this.subject, (UiLayoutCollectionItem$Motion) this.second, (Function0) this.first, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 7: {
                num.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes a plain String title with two callbacks.
                TitleBarUi.TitleBar((String) this.subject, (Function0) this.first, (Function0) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 8: {
                num.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes PanelState, a MutableState and PanelActions in field order.
                ComposableHelper.Panel((PanelState) this.subject, (MutableState) this.first, (PanelActions) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 9: {
                num.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // This composable takes the changed-flags and the Composer before its own
                // arguments, unlike every other branch here.
                NavigationBar.NavigationBarContent(updatedFlags, composer, (Modifier) this.subject, (Function1) this.first, (Function1) this.second);
                return Unit.INSTANCE;
            }
            case 10: {
                num.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes an Activity, a List and a callback. The List cast does not check element
                // types.
                AppStartSubscriptionSource.PlanList((Activity) this.subject, (List) this.first, (Function1) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 11: {
                num.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes both Strings and then the Modifier, in field order.
                NewOnboardingPromoSubscriptionSource.PromoText((String) this.subject, (String) this.first, (Modifier) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 12: {
                num.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes a MultifaceSubscriptionSource, an ItemList and a Function1.
                MainProButtonSubscriptionSource.ProButton((MultifaceSubscriptionSource) this.subject, (ItemList) this.first, (Function1) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 13: {
                num.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes a ModifierHolder, a ResultState and a PreviewViewModel.
                ComposeBlock.PreviewBlock((ModifierHolder) this.subject, (ResultState) this.first, (PreviewViewModel) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 14: {
                num.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // The companion and the callback come first and the Modifier last.
                DeeplinkSubscriptionSource.DeeplinkItem((DeeplinkSourceCompanion) this.subject, (Function1) this.first, (Modifier) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 15: {
                num.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes the GenerationViewModel with its actions and a Navigator.
                GenerationScreenKt.GenerationScreen((GenerationViewModel) this.subject, (GenerationActions) this.first, (Navigator) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 16: {
                num.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes a ScreenState, a Navigator and a callback. Kinds 15 and 16 both call into
                // GenerationScreenKt.
                GenerationScreenKt.GenerationContent((ScreenState) this.subject, (Navigator) this.first, (Function1) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 17: {
                num.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Both ResourceRefs come from subject and second, and the Function0 from first is
                // passed last.
                ResourceDialogKt.ResourceDialog((ResourceRefs) this.subject, (ResourceRefs) this.second, (Function0) this.first, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 18: {
                num.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes a ChoosePhotoPage, an ItemSelection and a Function1.
                ChoosePhotoPageKt.ChoosePhotoPageContent((ChoosePhotoPage) this.subject, (ItemSelection) this.first, (Function1) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 19: {
                num.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Kinds 19 to 24 share one shape: a BoxScope receiver in subject, a screen state
                // in first and a Function1 in second. Only the state type and the target
                // composable differ.
                InitialScreensKt.ContentScreenBox((BoxScope) this.subject, (ContentScreen) this.first, (Function1) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 20: {
                num.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes the InitialScreen state.
                InitialScreensKt.InitialScreenBox((BoxScope) this.subject, (InitialScreen) this.first, (Function1) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 21: {
                num.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes the ResultScreen state, which ProgressScreensKt draws.
                ProgressScreensKt.ResultScreenBox((BoxScope) this.subject, (ResultScreen) this.first, (Function1) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 22: {
                num.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes the ProgressScreen state.
                ProgressScreensKt.ProgressScreenBox((BoxScope) this.subject, (ProgressScreen) this.first, (Function1) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 23: {
                num.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes the EmptyScreen state.
                EmptyScreensKt.EmptyScreenBox((BoxScope) this.subject, (EmptyScreen) this.first, (Function1) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 24: {
                num.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes the FailureScreen state, which is also drawn by EmptyScreensKt.
                EmptyScreensKt.FailureScreenBox((BoxScope) this.subject, (FailureScreen) this.first, (Function1) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 25: {
                num.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes a result pack and a Function0, with the Modifier last.
                ResultPackItemKt.ResultPackItem((RediffusionResultPack) this.subject, (Function0) this.first, (Modifier) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 26: {
                num.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes a question state, a MutableState and a Function1.
                QuizOnboardingKt.QuizQuestion((QuizQuestionState) this.subject, (MutableState) this.first, (Function1) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 27: {
                num.intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes the view model, the actions and a MutableState.
                QuizOnboardingKt.QuizOnboarding((QuizOnboardingViewModel) this.subject, (QuizActions) this.first, (MutableState) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 28: {
                num.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // The raw ArrayList cast accepts any element type.
                QuizOnboardingKt.QuizAnswers((ArrayList) this.subject, (Function0) this.first, (Modifier) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Reached by kind 29 and by every value outside 0 to 28.
            default: {
                num.getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Passes a preview item, a Function1 and a Modifier.
                ResultItemPreviewKt.ResultItemPreviewCard((ResultItemPreview) this.subject, (Function1) this.first, (Modifier) this.second, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
