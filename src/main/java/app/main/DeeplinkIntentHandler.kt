/*
 * Wraps one intent as a suspend block taking a coroutine scope, for forwarding to the activity's
 * deeplink manager.
 */
package app.main

import android.content.Intent
import deeplink.DefaultDeeplinkManager
import revive.app.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Passes [intent] to the activity's deeplink manager.
 */
class DeeplinkIntentHandler(private val activity: MainActivity, private val intent: Intent) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The passed scope is not used.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        (activity.deeplinkManager as DefaultDeeplinkManager).handle(intent)
    }
}
