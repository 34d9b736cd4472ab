package config

/** The provider of the app's config; DefaultProvider kind 13 reads its companion. */
class ConfigProvider {
    companion object
}

/** The config a screen gets when none is provided (DefaultProvider kind 13). */
enum class ConfigDefaults { DEFAULT }
