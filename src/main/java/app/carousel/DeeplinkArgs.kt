package app.carousel

import revive.app.feature.carousel.presentation.model.DisplayStrategy

/**
 * The carousel screen's arguments (CarouselScreenRoute): what it opens on, whether its videos go
 * through the media cache, whether it is part of onboarding, and the search that led to it (the
 * carousel then pages through that search's results).
 */
data class DeeplinkArgs(
    val displayStrategy: DisplayStrategy,
    val isCachingEnabled: Boolean = true,
    val isOnboarding: Boolean = false,
    val searchQuery: String? = null,
) {
    /** The form deep-link callers use: [strategy] with the other arguments at their defaults. */
    constructor(strategy: DisplayStrategy) : this(displayStrategy = strategy)
}
