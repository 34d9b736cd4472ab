package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import revive.app.MainActivity

class OutdatedPostcardLifecycleLambda(val activity: MainActivity) {

    suspend fun invoke() {
        val lifecycle = Lifecycle.State.STARTED

        // Cancellation below STARTED stops an in-progress cleanup. Cleanup runs again from the
        // start on the next start.
        activity.repeatOnLifecycle(lifecycle) {
            // This block will run every time the Activity is started
            OutdatedPostcardCleanupLambda(activity).invoke()
        }
    }
}
