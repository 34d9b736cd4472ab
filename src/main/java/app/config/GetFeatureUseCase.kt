package app.config

import config.ConfigSource

/**
 * Whether one feature is on: the remote config flag [key] (its in-app default until a fetch
 * says otherwise). One instance per feature (AI video, postcards, avatars).
 */
class GetFeatureUseCase(private val config: ConfigSource, private val key: String) {
    fun isEnabled(): Boolean = config.getBoolean(key)
}
