package q7

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Base of the app's view models: S is the screen state, E an event from the screen, F a one-off
 * effect to the screen. The state lives in one StateFlow, effects go through one channel, and
 * every event reaches the subclass through handleEvent. The other names below are aliases the
 * view models use for these same three things.
 *
 * Builders and reducers return Any? and are cast to F and S, because callers also pass plain
 * Java Function0 and Function1 objects.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseViewModel<S, E, F>(initialState: S) : ViewModel() {

    /** Holds the state flow for callers that read it as `store.state`. */
    class Store<S>(@JvmField val state: StateFlow<S>) {
        val stateHolder: StateFlow<S> get() = state
    }

    private val mutableState = MutableStateFlow(initialState)
    @JvmField val uiState: StateFlow<S> = mutableState.asStateFlow()
    @JvmField val store: Store<S> = Store(uiState)

    private val effects = Channel<F>(Channel.UNLIMITED)
    @JvmField val viewEffects: Flow<F> = effects.receiveAsFlow()

    /** Hands an event to handleEvent in viewModelScope; callable from non-suspend code. */
    fun onEvent(event: E) {
        viewModelScope.launch { handleEvent(event) }
    }

    protected abstract suspend fun handleEvent(event: E)

    fun setState(reducer: S.() -> Any?) {
        mutableState.update { it.reducer() as S }
    }

    fun sendEffect(builder: () -> Any?) {
        effects.trySend(builder() as F)
    }

    /** Runs builder in a new coroutine and sends its result as an effect. */
    fun launchAction(builder: suspend () -> Any?) {
        viewModelScope.launch {
            val effect = builder()
            sendEffect { effect }
        }
    }

    // Aliases, one per name the view models and their callers use.
    val state: StateFlow<S> get() = uiState
    val stateHolder: StateFlow<S> get() = uiState
    val container: Store<S> get() = store
    val stateMapper: Store<S> get() = store
    val navigationEvents: Flow<F> get() = viewEffects
    fun handleAction(action: E) = onEvent(action)
    fun updateState(reducer: S.() -> Any?) = setState(reducer)
    fun update(reducer: S.() -> Any?) = setState(reducer)
    fun dispatch(reducer: (S) -> Any?) = setState(reducer)
    fun emitEffect(builder: () -> Any?) = sendEffect(builder)
    fun emit(builder: () -> Any?) = sendEffect(builder)
    fun send(builder: () -> Any?) = sendEffect(builder)
    fun sendEvent(builder: () -> Any?) = sendEffect(builder)
}
