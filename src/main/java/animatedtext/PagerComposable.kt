/*
 * Renders the onboarding's animated-text screen from PagerCallback's state and forwards its
 * navigation effect to the tab navigator's controller. The text is typed out by an Animatable that
 * runs from 0 up to the text's length, and each frame shows that many characters. Continue sends
 * ContinueClicked to the view model, which logs the tap and emits OpenPager with the next screen
 * number. Continue stays enabled while the text is still being typed.
 */
package animatedtext

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.TabNavigator
import app.navigation.destinations.OnboardingPagerDestination
import app.ui.layout.ThemeColors
import revive.app.R

/**
 * The onboarding's animated-text screen (OnboardingAnimatedTextDestination): its lines are typed
 * out one after the other, then Continue opens the quiz pager (OnboardingPagerDestination) through
 * the nav host's controller.
 */
object PagerComposable {

    /** Milliseconds per typed character. */
    private const val CHAR_MILLIS = 30

    @JvmStatic
    @Composable
    fun Render(vm: PagerCallback) {
        val state by vm.uiState.collectAsState()
        // Null when no LocalTabNavigator is provided, in which case OpenPager effects are
        // collected but ignored.
        val navController = TabNavigator.LocalTabNavigator.current?.navController
        // Keyed on vm, so ScreenOpened is sent once per view model and not on every recomposition.
        // collect then suspends for as long as the effect lives.
        LaunchedEffect(vm) {
            vm.onEvent(AnimatedTextEvent.ScreenOpened)
            vm.viewEffects.collect { effect ->
                when (effect) {
                    is AnimatedTextEffect.OpenPager ->
                        navController?.navigate(OnboardingPagerDestination.INSTANCE.routeName + "/" + effect.startScreenCount)
                }
            }
        }
        // The newlines count as characters: lines "ab", "cd" and "e" give "ab\ncd\ne", which has 8
        // characters.
        val text = state.lines.map { stringResource(it) }.joinToString("\n")
        // A new text gets a new Animatable starting at 0, so typing starts over.
        val typed = remember(text) { Animatable(0f) }
        LaunchedEffect(text) {
            // The duration grows with the text: 100 characters take 3000 ms at a constant rate.
            typed.animateTo(text.length.toFloat(), tween(text.length * CHAR_MILLIS, easing = LinearEasing))
        }
        Column(
            modifier = Modifier.fillMaxSize().background(ThemeColors.background).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // toInt truncates, so at 41.7 the screen shows 41 characters.
            Text(text = text.take(typed.value.toInt()), color = ThemeColors.cardContent, fontSize = 24.sp)
            Button(
                onClick = { vm.onEvent(AnimatedTextEvent.ContinueClicked) },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = stringResource(R.string.onboarding_continue))
            }
        }
    }
}
