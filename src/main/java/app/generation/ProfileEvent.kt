package app.generation

import mvi.UiEvent

/** What the user does on the Profile screen. */
sealed interface ProfileEvent : UiEvent {
    /** The screen came back to the front: read the photos again. */
    data object Resumed : ProfileEvent

    /** Open the photo large, or close it when it is the open one. */
    data class PhotoClicked(val originalUri: String) : ProfileEvent

    data object SettingsClicked : ProfileEvent
}

/** What the Profile screen asks its host to do. */
sealed interface ProfileEffect {
    data object OpenSettings : ProfileEffect
}
