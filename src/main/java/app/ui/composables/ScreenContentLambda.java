/*
 * Holds two captured arguments and a change value. On invoke it makes one of thirty method calls,
 * passing first, second, the given Composer and flags built from changed. caseId 0 to 28 each map
 * to one call, and any other value maps to ContentComposable.ContentPanel. first and second are
 * cast to that call's parameter types without checks, so whoever builds this lambda must pair them
 * with the matching caseId. A mismatch throws ClassCastException only when invoke runs.
 */
package app.ui.composables;

import galleryviewmodel.GalleryViewModel;

import screenmodel.DetailModel;
import screenmodel.FeedbackDraft;
import screenmodel.ListModel;
import screenmodel.ScreenItem;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.pager.PagerStateImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import avatar.AvatarComposable;
import avatar.AvatarState;

import app.lambdas.ButtonComposable;

import app.ui.gallery.CardComposable;

import cardmodel.CardState;

import com.google.common.util.concurrent.s_2;

import collage.CollageLayout;
import collage.ComposeBlock;
import collage.MutableStateProperty;

import content.ContentComposable;

import contentmodel.ContentPanelState;

import dialog.DialogCallback;
import dialog.DialogComposable;
import dialog.DialogState;

import dialogcontent.ContentState;

import app.core.util.AppUtils;

import gallery.GalleryScreen;
import gallery.GalleryState;

import gallery.ui.GalleryActionCardKt;

import modifier.ModifierHolder;

import modifiercontent.ModifierComposable;

import modifiermodel.ModifierCallback;

import navargs.NavArgs;

import navhost.NavHostHelper;

import navigation.NavigatorHolder;

import pager.PagerCallback;
import pager.PagerComposable;
import pager.PagerState2;

import pageritem.PagerItemState;

import pages.AnimatedImageGrid3by3Page;
import pages.ImageGrid2by2Page;
import pages.WheelPickerPage;

import preferences.UserPreferences;

import recents.RecentsScreen;
import recents.RecentsState;

import app.composables.ScreenComposables;

import selfie.SelfieComposable;

import sheet.SheetCallback;
import sheet.SheetComposable;
import sheet.SheetState;

import toolbar.ToolbarComposable;

import wheelpicker.WheelPickerComposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import revive.app.core.ui.composable.scalableimage.ScalableImageState;
import revive.app.feature.home.feature.avatars.AvatarsViewModel;
import revive.app.feature.rateapp.RateAppViewModel;
import revive.app.feature.stable_diffusion.gallery.presentation.model.SelfieUiModel;
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelBottomSheetInputParams;
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelComposables;
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelParams;

/* Restart callback: re-invokes the composable selected by caseId with updated change flags. */
public final class ScreenContentLambda implements Function2 {
    /**
     * Values 0 to 28 pick a specific call; every other value, negatives included, falls to
     * ContentPanel.
     */
    public final int caseId;
    /**
     * Mostly a state or model, but a Modifier in cases 11 and 19 and a Function1 in case 18.
     */
    public final Object first;
    /**
     * A Function1 in eleven cases; a Modifier in 12, 17, 20, 21 and the default; NavArgs in 22 and
     * 23; and a Function0 in 14.
     */
    public final Object second;
    /**
     * Change bits fixed at construction; every case ORs in 1 before updateChangedFlags, so 0
     * becomes 1 and 6 becomes 7.
     */
    public final int changed;

    /**
     * The argument order is first, second, changed, caseId.
     */
    public ScreenContentLambda(Object first, Object second, int changed, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        Object first = this.first;
        // Each case builds its flags from this captured value.
        int changed = this.changed;
        int caseId = this.caseId;
        Object second = this.second;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (caseId) {
            case 0:
                // Takes the same AddIntroSubscriptionSource type that ComposableContent case 0 and
                // ClickAction work with.
                ComposableHelper.AddIntroScreen((ModifierHolder) first, (AddIntroSubscriptionSource) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 1:
                // Cases 1 to 4 and 6 to 8 share the shape (model, Function1) but differ in the
                // type of first, so the caseId must agree with the type of first.
                ToolbarComposable.ImageGrid2by2PageContent((ImageGrid2by2Page) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 2:
                ButtonComposable.AnimatedImageGrid3by3PageContent((AnimatedImageGrid3by3Page) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 3:
                ScreenComposables.ListContent((ListModel) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 4:
                ScreenComposables.DetailContent((DetailModel) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 5:
                // Case 5 passes a NavigatorHolder as second instead of a callback, with the
                // RateAppViewModel first.
                ScreenComposables.RateAppContent((RateAppViewModel) first, (NavigatorHolder) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 6:
                ScreenComposables.ScreenItemContent((ScreenItem) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 7:
                ScreenComposables.FeedbackDraftContent((FeedbackDraft) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 8:
                WheelPickerComposable.WheelPickerPageContent((WheelPickerPage) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 9: {
                // Here the flags are computed before the casts; AppNavHost takes UserPreferences
                // first and the NavHostController second.
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                NavHostController navController = (NavHostController) second;
                NavHostHelper.AppNavHost((UserPreferences) first, navController, composer, flags);
                return unit;
            }
            case 10:
                // Cases 10, 11, 16 and 26 take a dedicated callback type as second rather than a
                // Function1.
                SheetComposable.SheetContent((SheetState) first, (SheetCallback) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 11:
                // Case 11 puts the Modifier first and the ModifierCallback second.
                ModifierComposable.ModifierContent((Modifier) first, (ModifierCallback) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 12:
                // Cases 12, 17, 20, 21 and the default put a Modifier second; cases 11 and 19 put
                // it first.
                CardComposable.CardContent((CardState) first, (Modifier) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 13:
                // For this call, first must be a PagerStateImpl and second a Function1.
                s_2.x((PagerStateImpl) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 14:
                // The only case with a Function0 as second, paired with an
                // AnimatedVisibilityScope.
                AppUtils.launchedCallbackEffect((AnimatedVisibilityScope) first, (Function0) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 15:
                // Cases 15 and 16 both call PagerComposable: PagerItemState with a Function1 here,
                // and PagerState2 with a PagerCallback next.
                PagerComposable.PagerItemContent((PagerItemState) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 16:
                PagerComposable.PagerContent((PagerState2) first, (PagerCallback) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 17:
                // SelfieItem receives the SelfieUiModel and the Modifier in that order.
                SelfieComposable.SelfieItem((SelfieUiModel) first, (Modifier) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 18:
                // The order is reversed from most cases: the Function1 comes first and the
                // GalleryViewModel second.
                GalleryActionCardKt.GalleryActionCard((Function1) first, (GalleryViewModel) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 19:
                // The only case whose second is a ComposableLambdaImpl, handed on to Collage after
                // the Modifier.
                CollageLayout.Collage((Modifier) first, (ComposableLambdaImpl) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 20:
                // Cases 20 and 21 both call ComposeBlock with a Modifier second; only the type of
                // first differs.
                ComposeBlock.ScalableImage((ScalableImageState) first, (Modifier) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 21:
                ComposeBlock.MutableStatePropertyContent((MutableStateProperty) first, (Modifier) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 22: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                NavArgs navArgs = (NavArgs) second;
                // Cases 22 and 23 both take NavArgs as second, cast before the call. They differ
                // in first: GalleryState here, ChooseModelBottomSheetInputParams next.
                GalleryScreen.GalleryContent((GalleryState) first, navArgs, composer, flags);
                return unit;
            }
            case 23: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                NavArgs navArgs = (NavArgs) second;
                ChooseModelComposables.ChooseModelBottomSheet((ChooseModelBottomSheetInputParams) first, navArgs, composer, flags);
                return unit;
            }
            case 24:
                // Cases 23 and 24 both call ChooseModelComposables; the content call takes a
                // Function1 where the bottom sheet took NavArgs.
                ChooseModelComposables.ChooseModelContent((ChooseModelParams) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 25:
                // Cases 25 and 26 both call DialogComposable: ContentState with a Function1 here,
                // and DialogState with a DialogCallback next.
                DialogComposable.DialogContent((ContentState) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 26:
                DialogComposable.DialogScreen((DialogState) first, (DialogCallback) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 27:
                // Both case 0 and case 27 expect a ModifierHolder first, so only caseId tells them
                // apart.
                RecentsScreen.RecentsContent((ModifierHolder) first, (RecentsState) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 28:
                // Case 28 pairs the AvatarState with an AvatarsViewModel.
                AvatarComposable.AvatarContent((AvatarState) first, (AvatarsViewModel) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            default:
                // Any caseId outside 0 to 28 takes this branch, which still needs a
                // ContentPanelState first and a Modifier second.
                ContentComposable.ContentPanel((ContentPanelState) first, (Modifier) second, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
        }
    }
}
