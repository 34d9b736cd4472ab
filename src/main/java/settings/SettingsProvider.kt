package settings

/**
 * The settings currently in force, or null before any have been loaded.
 */
fun interface SettingsProvider {
    fun getSettings(): Settings?
}
