/*
 * Runs the outdated-results collector whenever the activity is at least STARTED, cancelling it on
 * stop and restarting it on start.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import revive.app.MainActivity

class OutdatedResultsStarter(private val activity: MainActivity) {
    suspend fun run() = activity.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
        OutdatedResultsCollector(activity).run()
    }
}
