/*
 * Shows the onboarding features screen from its view model's state and turns the view model's
 * effect into navigation. Render reads uiState for the title, the feature cards and the Continue
 * button. A LaunchedEffect reports ScreenOpened, then listens to viewEffects. Continue only sends
 * ContinueClicked; the screen navigates once the view model answers with OpenAnimatedText.
 */
package onboardingfeatures

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.destinations.OnboardingAnimatedTextDestination
import app.ui.layout.ThemeColors
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import revive.app.R

/**
 * The onboarding features screen: a title, the app's features and Continue, which opens the
 * animated-text screen (OnboardingAnimatedTextDestination) that leads to the quiz pager.
 */
object OnboardingFeaturesContent {

    @JvmStatic
    @Composable
    fun Render(vm: OnboardingFeaturesViewModel, navigator: DestinationsNavigator) {
        // Each new state recomposes the screen; the view model sets the feature list once, in its
        // initial state.
        val state by vm.uiState.collectAsState()
        // Keyed on vm, so recomposition neither resends ScreenOpened nor restarts collection; only
        // a different view model instance restarts both.
        LaunchedEffect(vm) {
            vm.onEvent(OnboardingFeaturesEvent.ScreenOpened)
            // collect suspends as long as the effect runs, so anything placed after it would never
            // run; that is why ScreenOpened is sent first. The route takes the count as a path
            // segment: with startScreenCount 2 it is routeName + "/2".
            vm.viewEffects.collect { effect ->
                when (effect) {
                    is OnboardingFeaturesEffect.OpenAnimatedText ->
                        navigator.navigate(OnboardingAnimatedTextDestination.INSTANCE.routeName + "/" + effect.startScreenCount)
                }
            }
        }
        Column(
            modifier = Modifier.fillMaxSize().background(ThemeColors.background).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = stringResource(R.string.onboarding_features_title), color = ThemeColors.cardContent, fontSize = 26.sp)
            // Each entry is a string resource id shown as one card.
            state.features.forEach { feature ->
                Text(
                    text = stringResource(feature),
                    color = ThemeColors.cardContent,
                    fontSize = 16.sp,
                    modifier = Modifier.fillMaxWidth()
                        .background(ThemeColors.cardBackground, RoundedCornerShape(12.dp))
                        .padding(16.dp),
                )
            }
            // The click only reports ContinueClicked; navigation waits for the view model's
            // effect.
            Button(
                onClick = { vm.onEvent(OnboardingFeaturesEvent.ContinueClicked) },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            ) {
                Text(text = stringResource(R.string.onboarding_continue))
            }
        }
    }
}
