package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The process lifecycle as a flow (binding 6). MainViewModel registers it with
 * ProcessLifecycleOwner; from then on [state] follows the app's lifecycle (STARTED/RESUMED while
 * the app is in the foreground, CREATED once it is in the background).
 */
class ApplicationLifecycle : LifecycleEventObserver {

    /** The current lifecycle state of the process; INITIALIZED until the observer is registered. */
    val state = MutableStateFlow(Lifecycle.State.INITIALIZED)

    /** The same flow as [state], under the name some callers use. */
    val stateHolder: MutableStateFlow<Lifecycle.State>
        get() = state

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        state.value = event.targetState
    }
}
