package uievents

import uistate.UiMessage

/** What [app.gallery.ui.NavigationEventCollector] hands back to the gallery's view model to show. */
sealed class NavigationUiEvent {
    data class ShowError(val message: UiMessage) : NavigationUiEvent()
    data class ShowMessage(val message: UiMessage) : NavigationUiEvent()
    object ImageLoaded : NavigationUiEvent()
}
