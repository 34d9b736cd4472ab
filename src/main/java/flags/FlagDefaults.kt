package flags

/**
 * One group of in-app remote config defaults; ConfigSource merges every group it is given and
 * hands the result to Remote Config as its defaults.
 */
interface FlagDefaults {
    fun getDefaultFlags(): Map<String, Any>
}
