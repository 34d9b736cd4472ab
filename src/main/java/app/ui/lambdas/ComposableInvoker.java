/*
 * Bundles one of 29 composable calls as a two-argument function, so the call can be replayed later
 * against a Composer. Each instance captures up to three arguments in the primary, secondary and
 * tertiary slots, plus the changed flags from the original call. The kind field chooses which
 * composable receives them. On invoke, the captured flags get bit 0 set and pass through
 * RecomposeScopeImplKt.updateChangedFlags. The slots are then cast to the types the chosen
 * composable expects, and every branch returns Unit.INSTANCE.
 */
package app.ui.lambdas;

import analytics.AnalyticsTracker;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.pager.PagerStateImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import app.events.OnboardingNewProcessingState;
import app.gallery.carousel.PagerPageCount;
import app.player.PlayerState2;
import app.ui.model.UiLayoutBanner;

import avatargrid.AvatarComposable;
import avatargrid.AvatarState;

import app.banner.BannerComponents;

import blocks.ComposeBlock;

import collage.ScaleModeComposables;

import collectionitems.AiVideoStyleItem;
import collectionitems.CoverItem;
import collectionitems.PostcardStyleItem;
import collectionitems.RediffusionStyleItem;
import collectionitems.VideoPlayerItem;

import color.ColorValue;

import com.google.common.util.concurrent.r_2;

import holder.ModifierHolder;

import itemlist.ItemListComposables;
import itemlist.ItemListState;

import itemlists.ItemsHolderList;
import itemlists.ItemsWrapperList;

import items.ItemsHolder;
import items.ItemsWrapper;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import onboarding.OnboardingCallbacks;
import onboarding.OnboardingComposables;
import onboarding.OnboardingPage;

import palette.ColorComposables;

import paramstab.PagingState;

import prompt.PromptComposables;
import prompt.PromptState;

import result.ResultState;

import retry.events.ItemCollection;
import retry.events.RetryEventMarker;

import reveal.Flow;
import reveal.RevealStateWrapper;

import revive.app.MainActivity;
import revive.app.core.ui.composable.scalableimage.ScaleMode;
import revive.app.core.ui.model.UiLayoutCollectionItem$AiVideoStyle;
import revive.app.core.ui.model.UiLayoutCollectionItem$Cover;
import revive.app.core.ui.model.UiLayoutCollectionItem$PostcardStyle;
import revive.app.core.ui.model.UiLayoutCollectionItem$RediffusionStyle;
import revive.app.feature.home.feature.avatars.MotionItemContent;
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelComposables;
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelParams;

import screen.ScreenActions;
import screen.ScreenComposables;
import screen.ScreenController;

import screenstate.ScreenState;

import scroll.ScrollPosition;

import sections.SectionComposables;
import sections.SectionGroup;
import sections.SectionState;

import selection.MediaGridSelector;

import selfie.AvatarsSourceCompanion;
import selfie.SelfieComposable;

import serialization.SerializerLookup;

import slots.ContentSlots;

import source.ItemSource;

public final class ComposableInvoker implements Function2 {
    /**
     * Selects the branch in invoke. Values 0 to 27 each have their own case; any other value,
     * including negatives, falls through to the banner branch.
     */
    public final int kind;
    /**
     * The three slots are untyped, and each kind reads them with its own casts. A slot holding the
     * wrong type for its kind is accepted at construction and only throws ClassCastException when
     * invoke runs.
     */
    public final Object primary;
    public final Object tertiary;
    public final Object secondary;
    /**
     * Changed bits captured from the original call. They are never forwarded as they are: invoke
     * first ORs in 1 and then runs them through updateChangedFlags.
     */
    public final int changedFlags;

    /**
     * Argument order here is flags, kind, then primary, secondary, tertiary. The third constructor
     * takes the same values in a different order, so switching constructors without reordering the
     * arguments silently moves values between slots.
     */
    public ComposableInvoker(int changedFlags, int kind, Object primary, Object secondary, Object tertiary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 19. The player goes to primary, the click callback to secondary and the modifier
     * to tertiary, which is the layout case 19 unpacks.
     */
    public ComposableInvoker(Modifier modifier, PlayerState2 player, Function0 onClick, int flags) {
        this.kind = 19;
        this.tertiary = modifier;
        this.primary = player;
        this.secondary = onClick;
        this.changedFlags = flags;
    }

    /**
     * Order here is primary, tertiary, then secondary, with kind last. Secondary is typed as a
     * kotlin Function, so only function objects can be placed in that slot through this
     * constructor.
     */
    public ComposableInvoker(Object primary, Object tertiary, Function secondary, int changedFlags, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        // Tertiary is read as content and becomes a Modifier, a state holder, a grid state or a
        // callback, depending on kind.
        Object content = tertiary;
        Object lambdaPrimary = primary;
        Object lambdaSecondary = secondary;
        // Every branch only unboxes the runtime's second argument. The flags given to the target
        // composable are derived from this captured value instead.
        int dirty = changedFlags;
        switch (kind) {
            case 0: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                // Bit 0 of a Compose changed mask is the force bit, so the replayed call does not
                // skip. For example, captured 6 becomes 7 before updateChangedFlags normalises the
                // per-parameter bits.
                int flagInt = dirty | 1;
                int changed = RecomposeScopeImplKt.updateChangedFlags(flagInt);

                // Kind 0: the Modifier from tertiary goes last, after the paging state and its
                // callback.
                ParamsTabComposable.paramsTab(
                    (PagingState) lambdaPrimary,
                    (Function1) lambdaSecondary,
                    (Modifier) content,
                    c,
                    changed
                );

                return Unit.INSTANCE;
            }
            case 1: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                // Kind 1: the MutableState from tertiary is passed second and the callback third,
                // so slot order and parameter order differ here.
                OnboardingComposables.processingScreen(
                        (OnboardingNewProcessingState) lambdaPrimary,
                        (MutableState) content,
                        (Function1) lambdaSecondary,
                        c, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                // Kind 2: the page and the callbacks object come first, then the MutableState
                // taken from tertiary.
                OnboardingComposables.onboardingPage(
                        (OnboardingPage) lambdaPrimary,
                        (OnboardingCallbacks) lambdaSecondary,
                        (MutableState) content,
                        c,
                        changed); return Unit.INSTANCE;
            }
            case 3: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                ColorComposables.colorContent(
                        (ColorValue) lambdaPrimary,
                        (Function1) lambdaSecondary,
                        (Modifier) content,
                        c,
                        changed
                    ); return Unit.INSTANCE;
            }
            case 4: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                // Kind 4 is one of the cases where tertiary holds a Function0 callback rather than
                // a Modifier.
                Function0 onAction = (Function0) content;

                // Pager state, page count and the callback are handed to r_2.a in that order.
                r_2.a((PagerStateImpl) lambdaPrimary, (PagerPageCount) lambdaSecondary, onAction, c, changed);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                // Kinds 5 and 10 share a ModifierHolder and a ResultState in the first two slots.
                // They differ only in the type of the third slot and in the composable called.
                SelfieComposable.selfieContent((ModifierHolder) lambdaPrimary, (ResultState) lambdaSecondary,
                    (AvatarsSourceCompanion) content, c, changed);
                return Unit.INSTANCE;
            }
            case 6: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                ScaleModeComposables.scaleModeButton((ScaleMode) lambdaPrimary, (Function0) lambdaSecondary,
                    (Modifier) content, c, changed);
                return Unit.INSTANCE;
            }
            case 7: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                ChooseModelComposables.chooseModelCard((ChooseModelParams) lambdaPrimary, (Function1) lambdaSecondary, (Modifier) content, c, changed);
                return Unit.INSTANCE;
            }
            case 8: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                // Kinds 8 and 9 pass the Modifier from tertiary before the Function3 content
                // lambda from secondary, unlike the kinds that put the modifier last.
                SectionComposables.section((SectionState) lambdaPrimary, (Modifier) content, (Function3) lambdaSecondary,
                    c, changed);
                return Unit.INSTANCE;
            }
            case 9: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                SectionComposables.sectionGroup((SectionGroup) lambdaPrimary, (Modifier) content, (Function3) lambdaSecondary,
                    c, changed);
                return Unit.INSTANCE;
            }
            case 10: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                PromptComposables.promptContent((ModifierHolder) lambdaPrimary, (ResultState) lambdaSecondary, (PromptState) content,
                    c, changed);
                return Unit.INSTANCE;
            }
            case 11: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                // Kinds 11 to 13 all keep a LazyGridState in tertiary. Kind 11 passes it last,
                // while 12 and 13 pass it second, ahead of the callback from secondary.
                AvatarComposable.avatarGrid(
                        (MotionItemContent) lambdaPrimary,
                        (AvatarState) lambdaSecondary,
                        (LazyGridState) content,
                        c, changed);
                return Unit.INSTANCE;
            }
            case 12: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                AvatarComposable.retryGrid((RetryEventMarker) lambdaPrimary,
                        (LazyGridState) content,
                         (Function1) lambdaSecondary,
                        c,
                        changed);
                return Unit.INSTANCE;
            }
            case 13: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                AvatarComposable.collectionGrid((ItemCollection) lambdaPrimary,
                        (LazyGridState) content,
                         (Function1) lambdaSecondary,
                        c, changed);
                return Unit.INSTANCE;
            }
            case 14: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                // Kind 14: the reveal state goes first, then the Modifier, then the Function1 from
                // secondary.
                Flow.revealContent((RevealStateWrapper) lambdaPrimary, (Modifier) content, (Function1) lambdaSecondary,
                    c, changed);
                return Unit.INSTANCE;
            }
            case 15: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int stable = MainActivity.$stable;

                // For kind 15, primary holds the MainActivity itself, because appNavHost is an
                // instance method called on that object rather than a static call.
                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                ((MainActivity) (lambdaPrimary)).appNavHost((NavHostController) lambdaSecondary, (AnalyticsTracker) content,
                    c, changed);
                return Unit.INSTANCE;
            }
            case 16: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                // Kind 16 keeps the modifier last; kinds 17, 18 and 20 below pass it second,
                // before the callback.
                AiVideoStyleItem.mivoViaStyleItem((UiLayoutCollectionItem$AiVideoStyle) lambdaPrimary, (Function1) lambdaSecondary,
                    (Modifier) content, c, changed);
                return Unit.INSTANCE;
            }
            case 17: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                RediffusionStyleItem.rediffusionStyleItem((UiLayoutCollectionItem$RediffusionStyle) lambdaPrimary, (Modifier) content,
                    (Function1) lambdaSecondary, c, changed);
                return Unit.INSTANCE;
            }
            case 18: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                CoverItem.coverItem((UiLayoutCollectionItem$Cover) lambdaPrimary, (Modifier) content,
                    (Function1) lambdaSecondary, c, changed);
                return Unit.INSTANCE;
            }
            case 19: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                // Kind 19 passes the modifier first, matching the dedicated constructor that
                // stores it in tertiary.
                VideoPlayerItem.videoPlayerItem((Modifier) content, (PlayerState2)lambdaPrimary, (Function0)lambdaSecondary, c, changed);

                return Unit.INSTANCE;
            }
            case 20: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                PostcardStyleItem.postcardStyleItem((UiLayoutCollectionItem$PostcardStyle) lambdaPrimary, (Modifier) content,
                    (Function1) lambdaSecondary, c, changed);
                return Unit.INSTANCE;
            }
            case 21: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                // Kinds 21 and 22 take their list holder, item callback and modifier in slot
                // order.
                ItemsHolderList.itemsHolderList((ItemsHolder) lambdaPrimary, (Function1) lambdaSecondary,
                    (Modifier) content, c, changed);
                return Unit.INSTANCE;
            }
            case 22: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                ItemsWrapperList.itemsWrapperList((ItemsWrapper) lambdaPrimary, (Function1) lambdaSecondary,
                    (Modifier) content, c, changed);
                return Unit.INSTANCE;
            }
            case 23: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                // Kind 23 reads screen actions from secondary and the controller from tertiary.
                // Primary is cast to an AnimatedVisibilityScope.
                ScreenActions actions = (ScreenActions) lambdaSecondary;
                ScreenController controller = (ScreenController) content;

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                ScreenComposables.animatedScreen((AnimatedVisibilityScope) lambdaPrimary, actions, controller, c, changed);
                return Unit.INSTANCE;
            }
            case 24: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                // Kind 24 passes the SectionState from tertiary before the callback from
                // secondary.
                ScreenComposables.screenContent((ScreenState) lambdaPrimary, (SectionState) content,
                    (Function1) lambdaSecondary, c, changed);
                return Unit.INSTANCE;
            }
            case 25: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                // Kind 25 is a content block whose secondary holds a Function0 rather than a
                // Function1.
                ComposeBlock.contentBlock((ContentSlots) lambdaPrimary, (Function0) lambdaSecondary,
                    (Modifier) content, c, changed);
                return Unit.INSTANCE;
            }
            case 26: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                // Kind 26 keeps the grid selection in tertiary and passes it between the list
                // state and the callback.
                MediaGridSelector selection = (MediaGridSelector) content;

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                ItemListComposables.itemList((ItemListState) lambdaPrimary, selection, (Function1) lambdaSecondary, c, changed);
                return Unit.INSTANCE;
            }
            case 27: {
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                ScrollPosition scrollState = (ScrollPosition) content;

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                // Kind 27 pairs an item source with a NavController from secondary and the scroll
                // position from tertiary.
                SerializerLookup.navigationContent((ItemSource) lambdaPrimary, (NavController) lambdaSecondary,
                    scrollState, c, changed);
                return Unit.INSTANCE;
            }
            // Any kind not listed, for example 28 or -1, ends up here. It renders compactBanner,
            // and throws ClassCastException if the slots do not hold a banner, a Function1 and a
            // Modifier.
            default:
                Composer c = (Composer) composer;
                ((Number) flags).intValue();

                int changed = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                BannerComponents.compactBanner(
                    (UiLayoutBanner) lambdaPrimary,
                     (Function1) lambdaSecondary,
                     (Modifier) content, c, changed);
                return Unit.INSTANCE;

        }
    }
}
