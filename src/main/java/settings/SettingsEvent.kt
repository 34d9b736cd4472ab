package settings

import mvi.UiEvent

/** What the user does on the Settings screen. */
sealed interface SettingsEvent : UiEvent {
    data object BackClicked : SettingsEvent

    /** The upgrade-to-pro row or badge. */
    data object UpgradeClicked : SettingsEvent

    data class DarkThemeToggled(val enabled: Boolean) : SettingsEvent

    data object RateAppClicked : SettingsEvent
}

/** What the Settings screen asks its host to do. */
sealed interface SettingsEffect {
    data object Back : SettingsEffect

    /** Open the subscription screen for the settings upgrade offer (source "Settings"). */
    data object OpenSubscription : SettingsEffect

    data object OpenRateApp : SettingsEffect
}
