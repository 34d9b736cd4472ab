/*
 * Composes the main screen's Material scaffold inside the bottom sheet layout, split into two
 * remembered composable lambdas. The first is the blurred navigation bar, built from the view
 * model, view state and transition. The second is built from the activity, navigator, nav
 * controller and the same transition. This lets one animation value drive both the bar's blur and
 * the second slot. Each remembered lambda keeps its fixed key, so recomposition updates its
 * captured fields instead of creating a new slot.
 */
package app.main;

import androidx.compose.animation.core.Transition;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import revive.app.MainActivity;

import app.navigator.AppNavigator;

import app.compose.bridge.MaterialScaffoldBridge;

public final class ScaffoldContentLambda implements Function2 {
    public final MainActivity activity;
    public final AppNavigator navigator;
    public final NavHostController navController;
    public final MainViewModel state;
    public final Transition.TransitionAnimationState transition;
    public final MutableState visibleState;

    public ScaffoldContentLambda(MainViewModel navStateHolder, Transition.TransitionAnimationState transitionAnimationState, MutableState mutableState, MainActivity mainActivity, AppNavigator appNavigator, NavHostController navHostController) {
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
        // When the low two bits of the flags equal 2 and composer.getSkipping() holds, composer.skipToGroupEnd() runs and
        // no scaffold is emitted.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MainViewModel navStateHolder = this.state;
            MutableState mutableState = this.visibleState;
            Transition.TransitionAnimationState transitionAnimationState = this.transition;
            // The first remembered lambda, keyed -1384395532, supplies the
            // BlurredBackgroundContent. The second, keyed 394851052, supplies the
            // ZombieEffectSubscriptionSource body. The separate keys keep their slots apart.
            MaterialScaffoldBridge.Scaffold(ComposableLambdaKt.rememberComposableLambda(-1384395532, true, new BlurredBackgroundContent(navStateHolder, transitionAnimationState, mutableState), composer, 54), ComposableLambdaKt.rememberComposableLambda(394851052, true, new ZombieEffectSubscriptionSource(this.activity, this.navigator, this.navController, transitionAnimationState), composer, 54), composer, 0);
        }
        return Unit.INSTANCE;
    }
}
