/*
 * Handles deep links once navigation is ready: a switched flow over the back-stack entry flow
 * gives one value, which is turned into deeplink events that DeeplinkEventCollector acts on.
 */
package app.main

import androidx.navigation.NavController
import revive.app.mivovia.FlowTransform
import revive.app.mivovia.SwitchingFlow
import revive.app.MainActivity
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest

class DeeplinkCollectionLambda(
    val navController: NavController,
    val activity: MainActivity
) {
    suspend fun invoke() {
        val deeplinkEvents = SwitchingFlow(16, navController.currentBackStackEntryFlow, activity)
        // Only the first value is used, so later back-stack changes start no further deep-link
        // handling.
        val producerFlow = deeplinkEvents.take(1)
        val diFlow = FlowTransform(null, activity, 8)
        val linkingContext = producerFlow.transformLatest(diFlow)

        val eventCollector = DeeplinkEventCollector(navController, activity)
        linkingContext.collect(eventCollector)
    }
}
