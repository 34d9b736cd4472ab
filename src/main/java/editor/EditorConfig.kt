package editor

/**
 * The onboarding screens' remote settings ([config.FeatureFlags]) under the name the graph builds
 * them by (AppComponentImpl.editorConfig, SwitchProvider ids 34 to 39).
 */
typealias EditorConfig = config.FeatureFlags
