package app.ads.config

import config.ConfigSource

/**
 * The ads settings as remote config gives them.
 */
class ConfigLoader(private val configSource: ConfigSource)
