/*
 * Holds the activity, player, settings, navigation and state objects needed by the main screen and
 * composes them inside a BoxScope. It provides the cache, player, settings, ad config and a float
 * provider as composition locals around the themed body. It then starts a one-time effect,
 * attaches ad display to the nav controller and finally draws the activity's theme content.
 */
package app.main

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import app.ads.LocalAdConfig
import app.ads.display.AdDisplayEffect
import analytics.AnalyticsTracker
import app.player.CacheLocal
import androidx.media3.exoplayer.ExoPlayer
import app.player.PlayerFactory.LocalExoPlayer
import screen.ScreenModel
import app.settings.locals.LocalSettings
import app.ui.locals.LocalFloatProvider
import app.main.MainViewModel
import revive.app.MainActivity

/**
 * Provides composition locals and mounts the Revive theme content.
 */
internal class ReviveThemeContent(
    private val activity: MainActivity,
    private val playerState: ExoPlayer,
    private val settings: ScreenModel,
    private val lifecycleOwner: LifecycleOwner,
    private val navController: NavHostController,
    private val viewModel: MainViewModel,
    private val appState: AppState,
    private val animationState: Transition<*>.TransitionAnimationState<*, *>,
    private val visibilityState: MutableState<*>,
    private val analytics: AnalyticsTracker
) {
    @Composable 
    operator fun invoke(scope: BoxScope) {
        // remember keeps one DefaultFloatProvider across recompositions, so readers of
        // LocalFloatProvider get the same instance each time.
        val defaultFloat = remember { DefaultFloatProvider() }
        
        // Access lateinit properties
        val cache = activity.exoPlayerCache
        
        CompositionLocalProvider(
            CacheLocal provides cache,
            LocalExoPlayer provides playerState,
            LocalSettings provides settings,
            LocalAdConfig provides activity.currentAdConfig(),
            LocalFloatProvider provides defaultFloat,
        ) {
            // Only this body sees the provided locals; the effect, ad handling and ThemeContent
            // below are outside the provider block.
            ReviveThemeBody(viewModel, appState, animationState, visibilityState, activity, analytics, navController)
        }

        // The Unit key starts this once on entering composition and does not restart it when the
        // content recomposes.
        LaunchedEffect(Unit) {
            pendingEffect(activity, lifecycleOwner, navController)
        }

        // Ad display handling bound to the navigation controller
        val trigger = activity.adDisplayTrigger
        AdDisplayEffect(trigger, navController, settings)

        // Called last, so whatever it emits comes after the body in composition order.
        activity.ThemeContent(scope)
    }
}
