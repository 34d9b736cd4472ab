package settings

// The settings locals' fallback values (DefaultProvider kinds 15 and 16).

object DefaultSettings

object EmptySettings
