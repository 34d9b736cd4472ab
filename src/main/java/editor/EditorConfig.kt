package editor

import config.ConfigSource

/**
 * The editor's remote config values.
 */
class EditorConfig(private val configSource: ConfigSource)
