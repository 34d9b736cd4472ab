package app.ads.display

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import screen.ScreenModel

/**
 * Shows the full-screen ads that [trigger] finds due as the user moves through [navController]'s
 * destinations, through the activity's ad presenter [settings]. Each back-stack entry is asked
 * about once, on first arrival, so going back to it shows nothing again. Navigation is never held
 * up: the ad runs beside it, and a failed load or display just ends that ad.
 */
@Composable
fun AdDisplayEffect(trigger: AdDisplayTrigger, navController: NavHostController, settings: ScreenModel) {
    LaunchedEffect(trigger, navController, settings) {
        val seenEntries = HashSet<String>()
        navController.currentBackStackEntryFlow.collect { entry ->
            if (!seenEntries.add(entry.id)) return@collect
            val adType = trigger.adFor(entry.destination.route) ?: return@collect
            if (settings.showAd(adType)) {
                trigger.onAdShown()
            }
        }
    }
}
