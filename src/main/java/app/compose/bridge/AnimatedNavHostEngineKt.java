/*
 * Static pass-through to compose-destinations' rememberAnimatedNavHostEngine. The Composer,
 * changed mask and defaults mask are passed explicitly under the Compose calling convention, and
 * the engine the library remembers in that composition is returned unchanged.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;

import com.ramcosta.composedestinations.animations.defaults.NestedNavGraphDefaultAnimations;
import com.ramcosta.composedestinations.animations.defaults.RootNavGraphDefaultAnimations;
import com.ramcosta.composedestinations.spec.NavGraphSpec;
import com.ramcosta.composedestinations.spec.NavHostEngine;

import java.util.Map;

/** Kotlin callers reach com.ramcosta.composedestinations.animations.AnimatedNavHostEngineKt (composable) through here. */
public final class AnimatedNavHostEngineKt {
    private AnimatedNavHostEngineKt() {
    }

    /**
     * Under the Compose calling convention, a set bit in defaults asks for that parameter's
     * default value, so a caller supplying all three arguments passes 0.
     */
    public static NavHostEngine rememberAnimatedNavHostEngine(Alignment navHostContentAlignment, RootNavGraphDefaultAnimations rootDefaultAnimations,
            Map<NavGraphSpec, NestedNavGraphDefaultAnimations> defaultAnimationsForNestedNavGraph, Composer composer, int changed, int defaults) {
        return com.ramcosta.composedestinations.animations.AnimatedNavHostEngineKt.rememberAnimatedNavHostEngine(navHostContentAlignment, rootDefaultAnimations, defaultAnimationsForNestedNavGraph, composer, changed, defaults);
    }
}
