package app.events

import coroutines.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/** What the app hands to external SDKs. */
sealed interface ExternalEvent {
    data class Event(val name: String, val params: Map<String, Any>, val source: String) : ExternalEvent
    data class UserId(val userId: String) : ExternalEvent
    data class UserProperty(val name: String, val value: String?) : ExternalEvent
}

/**
 * The app's one outlet to external SDKs (binding 4). [send] never blocks: events are queued and
 * published on [events], in order, from the io dispatcher. Collectors that subscribe later see the
 * last [REPLAY] events first.
 */
class ExternalEventSender(dispatchers: AppDispatchers) {

    private val scope = CoroutineScope(SupervisorJob() + dispatchers.io)
    private val queue = Channel<ExternalEvent>(Channel.UNLIMITED)
    private val _events = MutableSharedFlow<ExternalEvent>(replay = REPLAY)

    val events: SharedFlow<ExternalEvent> = _events.asSharedFlow()

    init {
        scope.launch { for (event in queue) _events.emit(event) }
    }

    fun send(event: ExternalEvent) {
        queue.trySend(event)
    }

    companion object {
        const val REPLAY = 64
    }
}
