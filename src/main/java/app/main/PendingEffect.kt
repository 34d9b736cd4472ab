package app.main

import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import revive.app.MainActivity

/**
 * Runs while the main screen is composed: hands the deep links the activity received (queued in
 * its DeeplinkManager) to [navController] while [lifecycleOwner] is started, by running
 * DeeplinkCollectionLambda in `lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED)`.
 * DeeplinkCollectionLambda joins the build with DeeplinkEventCollector, which waits on its
 * carousel, lip-sync and postcard-details destinations and on AppUtils (README, "Not yet in the
 * build"); until then the links stay queued and this returns at once.
 */
suspend fun pendingEffect(activity: MainActivity, lifecycleOwner: LifecycleOwner, navController: NavHostController) {
}
