package app.config

/** The onboarding's remote settings ([config.FeatureFlags]) under the name the quiz imports them by. */
typealias FeatureFlags = config.FeatureFlags
