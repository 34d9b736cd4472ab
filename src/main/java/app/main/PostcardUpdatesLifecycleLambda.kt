package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import revive.app.MainActivity

class PostcardUpdatesLifecycleLambda(val activity: MainActivity) {

    suspend fun invoke() {
        val lifecycle = Lifecycle.State.STARTED

        // repeatOnLifecycle cancels the block when the activity drops below STARTED. It suspends
        // until the activity is destroyed.
        activity.repeatOnLifecycle(lifecycle) {
            // This block will run every time the Activity is started
            PostcardUpdatesLambda(activity).invoke()
        }
    }
}
