package homeconfig

import config.ConfigSource
import contentcopy.NewContentCopy
import flags.FlagDefaults

/**
 * Remote config as the home feature reads it: [remoteConfig] for the values, [flagDefaults] for the
 * in-app defaults group it is built with (ProviderFactory and SwitchProvider pass a
 * FeatureFlagSource), and the built-in new-content push copy.
 */
class ConfigOverrides(
    val remoteConfig: ConfigSource,
    val flagDefaults: FlagDefaults
) {
    companion object {
        /** Used when "android_new_content_push_copy" is missing or not valid JSON. */
        val defaultNewContentCopy = NewContentCopy(
            title = "New content is here",
            subtitle = "Open Revive to see what's new"
        )
    }
}
