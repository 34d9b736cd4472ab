package app.config

/**
 * Whether one feature is on, under the name the generation banners take it by: the graph passes
 * [content.FeatureFlagSource]s of the postcards (6), AI video (7) and avatars (0) groups.
 */
typealias GetFeatureUseCase = content.FeatureFlagSource
