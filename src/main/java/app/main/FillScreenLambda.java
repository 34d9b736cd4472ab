/*
 * Composes the outermost layer of the main screen: a full-size modal bottom sheet layout that
 * hosts the rest of the UI. The sheet has a transparent background, and the theme scrim covers the
 * content behind an open sheet. Its content is a remembered ScaffoldContentLambda. That lambda
 * receives the view model, transition state, view state, activity, navigator and nav controller
 * unchanged, so this lambda only passes those references one layer down.
 */
package app.main;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import com.google.accompanist.navigation.material.BottomSheetNavigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import revive.app.MainActivity;

import app.navigator.AppNavigator;

import app.ui.layout.ThemeColors;

import app.compose.bridge.BottomSheetBridge;
import app.compose.bridge.ColorBridge;

public final class FillScreenLambda implements Function2 {
    public final MainActivity activity;
    /**
     * Holds the BottomSheetNavigator that is passed as the first argument of
     * ModalBottomSheetLayout.
     */
    public final BottomSheetNavigator modifier;
    public final AppNavigator navigator;
    public final NavHostController navController;
    public final MainViewModel state;
    public final Transition.TransitionAnimationState transition;
    public final MutableState visibleState;

    public FillScreenLambda(BottomSheetNavigator modifierHolder, MainViewModel navStateHolder, Transition.TransitionAnimationState transitionAnimationState, MutableState mutableState, MainActivity mainActivity, AppNavigator appNavigator, NavHostController navHostController) {
        this.modifier = modifierHolder;
        this.state = navStateHolder;
        this.transition = transitionAnimationState;
        this.visibleState = mutableState;
        this.activity = mainActivity;
        this.navigator = appNavigator;
        this.navController = navHostController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits equal 2 and composer.getSkipping() is true, composer.skipToGroupEnd() runs in place of
        // the content.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            BottomSheetNavigator modifierHolder = this.modifier;
            // rememberComposableLambda with key 1230106030 keeps one lambda instance across
            // recompositions. It swaps in the newly built ScaffoldContentLambda, so the captured
            // references stay current.
            BottomSheetBridge.ModalBottomSheetLayout(modifierHolder, SizeKt.fillMaxSize(Modifier.Companion, 1.0f), ColorBridge.getTransparent(), ThemeColors.scrimColor, ComposableLambdaKt.rememberComposableLambda(1230106030, true, new ScaffoldContentLambda(this.state, this.transition, this.visibleState, this.activity, this.navigator, this.navController), composer, 54), composer, 0);
        }
        return Unit.INSTANCE;
    }
}
