/*
 * Drives the main screen's navigation state, starting with an empty bottom navigation state with
 * nothing selected. On creation it starts the launch sequence. Each UI event it handles becomes a
 * state update, and a bottom menu click also produces a one-off navigation event.
 */
package app.main

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import app.instanceid.InstanceIdProvider
import app.lifecycle.ApplicationLifecycle
import app.postcards.PostcardsRepository
import q7.BaseViewModel
import q7.BottomNavigationState
import mvi.UiEvent
import startup.StartupTasks
import storage.LocalStore
import kotlinx.coroutines.launch

class MainViewModel(
    val context: Context,
    val postcardsRepository: PostcardsRepository,
    lifecycle: ApplicationLifecycle,
    val analytics: AnalyticsTracker,
    val simpleDataSource: LocalStore,
    val instanceIdProvider: InstanceIdProvider,
    val appInitializers: StartupTasks
) : BaseViewModel<MainActivityViewState, UiEvent, NavigationEvent>(MainActivityViewState(BottomNavigationState(null, false))) {

    init {
        // Observing the process lifecycle lets the ApplicationLifecycle receive app-wide
        // foreground and background changes, not just this screen's.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycle)
        // Runs in viewModelScope, so the launch sequence is cancelled if the view model is cleared
        // first.
        viewModelScope.launch { InitialLaunch(this@MainViewModel).run() }
    }

    override suspend fun handleEvent(event: UiEvent) {
        // Every event must be a NavigationState, or this cast throws ClassCastException.
        val navigationEvent = event as NavigationState
        when (navigationEvent) {
            is OnDestinationChanged -> updateState(NavStateUpdate(navigationEvent, 0))
            is BottomMenuItemClicked -> {
                // True when the clicked label equals the item already selected, as when the
                // current tab is tapped again. It is read before updateState, so it compares
                // against the previous selection.
                val isSelected =
                    navigationEvent.selectedMenuItemLabel == store.state.value.bottomNavigationState.selectedMenuItem
                sendEvent(NavEventMapper(navigationEvent, isSelected))
                updateState(NavStateUpdate(navigationEvent, 1))
            }
        }
    }
}
