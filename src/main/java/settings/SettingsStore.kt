package settings

/**
 * The user's app-wide settings under the name SwitchProvider gives binding 13 (it passes one to
 * RecentUserModelsProvider, which takes [preferences.UserPreferences]).
 */
typealias SettingsStore = preferences.UserPreferences
