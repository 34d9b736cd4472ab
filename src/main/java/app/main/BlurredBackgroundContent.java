/*
 * Draws the main screen's animated bottom navigation bar as a composable content lambda, blurred
 * in step with a transition animation value. Each call reads the current view state from
 * visibleState to get the bar's state. Item clicks go to an ActionDispatcher built over the main
 * view model and remembered in the composition.
 */
package app.main;

import androidx.compose.animation.core.Transition;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import q7.BottomNavigation;
import q7.BottomNavigationState;

import V8.ActionDispatcher;

import app.compose.bridge.BlurBridge;

public final class BlurredBackgroundContent implements Function2 {
    public final MainViewModel state;
    public final Transition.TransitionAnimationState transitionState;
    public final MutableState visibleState;

    public BlurredBackgroundContent(MainViewModel navStateHolder, Transition.TransitionAnimationState transitionAnimationState, MutableState mutableState) {
        this.state = navStateHolder;
        this.transitionState = transitionAnimationState;
        this.visibleState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The low two bits of the flags equal to 2, together with composer.getSkipping(), select
        // composer.skipToGroupEnd() in place of the content.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The blur radius is the animated value times 8. For example, a value of 0.5 gives a
            // blur of 4.0, and a value of 0 gives no blur.
            Modifier blurred = BlurBridge.blur(Modifier.Companion, ((Number) this.transitionState.getValue()).floatValue() * 8.0f);
            // Because visibleState is read inside the composition, this content recomposes when
            // the view state changes.
            BottomNavigationState bottomNavigationState = ((MainActivityViewState) this.visibleState.getValue()).bottomNavigationState;
            // This replace group, keyed by a constant, scopes the remembered dispatcher slot.
            // endReplaceGroup must be called before the bar is composed.
            composer.startReplaceGroup(-629027194);
            MainViewModel navStateHolder = this.state;
            boolean changed = composer.changedInstance(navStateHolder);
            Object remembered = composer.rememberedValue();
            // The dispatcher is rebuilt only when navStateHolder changes or the slot still holds
            // Composer.Companion.getEmpty(), so the bar keeps one callback across recompositions.
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActionDispatcher(navStateHolder, 27);
                composer.updateRememberedValue(remembered);
            }
            composer.endReplaceGroup();
            // The bar gets the blurred modifier, the remembered dispatcher as its click callback,
            // and the current bottom navigation state.
            BottomNavigation.AnimatedBottomNavigationBar(0, composer, blurred, (Function1) remembered, bottomNavigationState);
        }
        return Unit.INSTANCE;
    }
}
