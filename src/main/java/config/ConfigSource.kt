package config

import analytics.AnalyticsTracker
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import flags.FlagDefaults
import javax.inject.Provider

/**
 * The app's view of Firebase Remote Config. [defaults] provides the set of [FlagDefaults] groups
 * (binding 11); it is read only on the first lookup, when the merged in-app defaults are handed to
 * Remote Config and a fetch is started. Lookups return the activated remote value, else the in-app
 * default, else Remote Config's static default ("", false, 0).
 */
class ConfigSource(
    private val defaults: Provider<*>,
    // Binding 2; nothing here reports to it yet.
    private val analyticsTracker: AnalyticsTracker,
) {
    private val remoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance().also {
            it.setDefaultsAsync(mergedDefaults())
            it.fetchAndActivate()
        }
    }

    /** Every known key with its current value; ExperimentConfigSync reads it after each update. */
    val values: Provider<Map<String, FirebaseRemoteConfigValue>> = Provider { remoteConfig.all }

    fun getString(key: String): String = remoteConfig.getString(key)

    fun getBoolean(key: String): Boolean = remoteConfig.getBoolean(key)

    fun getLong(key: String): Long = remoteConfig.getLong(key)

    /** Whether the flag [key] is on (SwapRepository reads `android_liveportrait_enabled` so). */
    fun isEnabled(key: String): Boolean = getBoolean(key)

    // Groups are merged in the order the set gives them; a key set by two groups keeps the later one.
    // Members of the set that hold no in-app defaults (the ads config loader, the config builder,
    // the home overrides) add nothing.
    private fun mergedDefaults(): Map<String, Any> = buildMap {
        (defaults.get() as Iterable<*>).filterIsInstance<FlagDefaults>().forEach { group -> putAll(group.getDefaultFlags()) }
    }
}
