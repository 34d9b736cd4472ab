package app.main

import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import analytics.AnalyticsTracker
import app.compose.bridge.ComposableLambdaKt
import app.navigator.AppNavigator
import androidx.navigation.NavHostController
import revive.app.MainActivity

/**
 * The themed body of the main screen: the bottom-sheet layout over the scaffold with the nav host
 * and the bottom bar (FillScreenLambda and the layers inside it).
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun ReviveThemeBody(
    viewModel: MainViewModel,
    appState: AppState,
    animationState: Transition<*>.TransitionAnimationState<*, *>,
    visibilityState: MutableState<*>,
    activity: MainActivity,
    analytics: AnalyticsTracker,
    navController: NavHostController
) {
    val navigator = remember(appState) { AppNavigator(appState) }
    ComposableLambdaKt.rememberComposableLambda(
        -1238469427,
        true,
        FillScreenLambda(appState.bottomSheetNavigator, viewModel, animationState, visibilityState, activity, navigator, navController),
        currentComposer,
        54
    ).invoke(currentComposer, 0)
}
