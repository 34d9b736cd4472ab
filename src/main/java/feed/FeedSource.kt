package feed

import content.FeatureFlagSource
import network.NetworkChecker

/**
 * The feed's paging source (binding 52) over the network [clients].
 */
class FeedSource(
    private val clients: Set<Any>,
    private val networkChecker: NetworkChecker,
    private val featureFlags: FeatureFlagSource
)
