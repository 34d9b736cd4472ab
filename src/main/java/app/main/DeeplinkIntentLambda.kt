/*
 * Passes the activity's current launch intent to the deeplink manager, which handles any link it
 * carries.
 */
package app.main

import linking.Manager
import revive.app.MainActivity

class DeeplinkIntentLambda(val activity: MainActivity) {
    suspend fun invoke() {
        val deeplinkManager = activity.deeplinkManager
        val intent = activity.intent
        (deeplinkManager as Manager).handle(intent)
    }
}
