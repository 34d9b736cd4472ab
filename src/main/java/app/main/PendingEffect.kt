package app.main

import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import revive.app.MainActivity

/**
 * Runs while the main screen is composed: hands the deep links the activity received to
 * [navController] (DeeplinkCollectionLambda). Until the deep-link destinations join the build
 * (README, "Not yet in the build") there is nothing to hand on, and it returns at once.
 */
suspend fun pendingEffect(activity: MainActivity, lifecycleOwner: LifecycleOwner, navController: NavHostController) {
}
