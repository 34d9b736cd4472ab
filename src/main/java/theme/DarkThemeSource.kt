package theme

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import storage.LocalStore

/**
 * The user's choice between the dark and the light app theme, kept in [localStore] under
 * `dark_theme_enabled`. The app starts dark (its colours are dark), so an unset key reads as dark.
 */
class DarkThemeSource(private val localStore: LocalStore) {

    /** The current choice first, then each change, whoever writes it. */
    val isDarkTheme: Flow<Boolean> =
        localStore.observeString(KEY_DARK_THEME).map { it?.toBooleanStrictOrNull() ?: true }

    fun setDarkTheme(enabled: Boolean) {
        localStore.putString(KEY_DARK_THEME, enabled.toString())
    }

    private companion object {
        const val KEY_DARK_THEME = "dark_theme_enabled"
    }
}
