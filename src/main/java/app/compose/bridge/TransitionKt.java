/*
 * Forwards two animation-transition helpers: one creates or updates a Transition toward a target
 * state, and the other adds a child animation to that transition and returns its current value as
 * State.
 */
package app.compose.bridge;

import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

/** Kotlin callers reach androidx.compose.animation.core.TransitionKt (composable, published-internal) through here. */
public final class TransitionKt {
    private TransitionKt() {
    }

    /**
     * Calling again with a new targetState animates the same transition toward it; label names the
     * transition for tooling.
     */
    public static <T> Transition<T> updateTransition(T targetState, String label, Composer composer, int changed, int defaults) {
        return androidx.compose.animation.core.TransitionKt.updateTransition(targetState, label, composer, changed, defaults);
    }

    /**
     * typeConverter maps T to and from an AnimationVector V, so the value can be interpolated
     * between initialValue and targetValue following animationSpec.
     */
    public static <S, T, V extends AnimationVector> State<T> createTransitionAnimation(Transition<S> transition, T initialValue, T targetValue,
            FiniteAnimationSpec<T> animationSpec, TwoWayConverter<T, V> typeConverter, String label, Composer composer, int changed) {
        return androidx.compose.animation.core.TransitionKt.createTransitionAnimation(transition, initialValue, targetValue, animationSpec, typeConverter, label, composer, changed);
    }
}
