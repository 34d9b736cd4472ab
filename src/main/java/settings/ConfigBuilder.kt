package settings

/**
 * Build-time settings group of the in-app remote config defaults.
 */
class ConfigBuilder
