/*
 * Wraps the main screen's content as a composable function object. Invoked with a Composer, it
 * either skips its group or hands itself to MainContentBridge.Content. Content builds one AppState
 * per navigation triple and passes it, with the activity's state, to ReviveThemeContent. It
 * provides the activity's analytics tracker as LocalAnalyticsTracker and draws the result inside a
 * full-size Box.
 */
package app.main

import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavHostController
import app.compose.bridge.MainContentBridge
import screen.ScreenModel
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.ramcosta.composedestinations.spec.NavHostEngine
import revive.app.MainActivity
import tracking.LocalAnalyticsTracker

/**
 * The content of the app theme on the main screen: a full-size box with ReviveThemeContent, over
 * one [AppState] for the screen's navigation.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
class AppThemeContent(
    private val activity: MainActivity,
    private val player: ExoPlayer,
    private val settings: ScreenModel,
    private val lifecycleOwner: LifecycleOwner,
    private val navController: NavHostController,
    private val bottomSheetNavigator: BottomSheetNavigator,
    private val viewModel: MainViewModel,
    private val scrimAlpha: State<*>,
    private val uiState: State<*>,
    private val engine: NavHostEngine
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer allows skipping, the caller
        // reports nothing new, so the previous output is kept; any other combination recomposes.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            MainContentBridge.Content(this, composer, 0)
        }
    }

    @Composable
    fun Content() {
        // Keyed on the three values it wraps, so recompositions reuse the same AppState and a new
        // one is made only when one of them changes.
        val appState = remember(navController, bottomSheetNavigator, engine) { AppState(navController, bottomSheetNavigator, engine) }
        // The scrim alpha is a transition animation, and collectAsState's state a MutableState;
        // the layers below read them as such.
        val content = ReviveThemeContent(
            activity, player, settings, lifecycleOwner, navController, viewModel, appState,
            scrimAlpha as Transition<*>.TransitionAnimationState<*, *>,
            uiState as MutableState<*>, activity.analytics
        )
        // Provided around the Box, so every composable that content draws reads the same tracker
        // that ReviveThemeContent was given.
        CompositionLocalProvider(LocalAnalyticsTracker provides activity.analytics) {
            Box(Modifier.fillMaxSize()) { content(this) }
        }
    }
}
