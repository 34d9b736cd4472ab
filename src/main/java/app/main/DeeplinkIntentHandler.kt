package app.main

import android.content.Intent
import deeplink.DefaultDeeplinkManager
import revive.app.MainActivity

/**
 * Passes [intent] to the activity's deeplink manager.
 */
class DeeplinkIntentHandler(private val activity: MainActivity, private val intent: Intent) :
    suspend (X4.G_2) -> Unit {
    /**
     * p1 is ignored. The cast throws ClassCastException unless deeplinkManager is a
     * DefaultDeeplinkManager.
     */
    override suspend fun invoke(p1: X4.G_2) {
        (activity.deeplinkManager as DefaultDeeplinkManager).handle(intent)
    }
}
