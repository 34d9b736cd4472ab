package app.deeplink

import android.content.Intent
import deeplink.DeeplinkEvent
import kotlinx.coroutines.flow.Flow

/**
 * What MainActivity holds for deep links; DefaultDeeplinkManager is the one the app builds.
 * The activity hands it each intent ([handle]); the main screen collects [events] and navigates.
 */
interface DeeplinkManager {
    /** The events of the handled links, each delivered once. */
    val events: Flow<DeeplinkEvent>

    /** Reads [intent]'s link, if any, into an event on [events]. */
    suspend fun handle(intent: Intent?)
}
