package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import revive.app.MainActivity

/**
 * Runs while the main screen is composed: hands the deep links the activity received (queued in
 * its DeeplinkManager) to [navController] while [lifecycleOwner] is started, by running
 * DeeplinkCollectionLambda in `lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED)`.
 */
suspend fun pendingEffect(activity: MainActivity, lifecycleOwner: LifecycleOwner, navController: NavHostController) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        DeeplinkCollectionLambda(navController, activity).invoke()
    }
}
