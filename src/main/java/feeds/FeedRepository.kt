package feeds

import coroutines.AppDispatchers
import feed.FeedSource
import feedgrpc.FeedGrpcClient

/**
 * The feed (binding 51): [feedSource] for pages, [client] for the backend.
 */
class FeedRepository(
    private val feedSource: FeedSource,
    private val client: FeedGrpcClient,
    private val dispatchers: AppDispatchers
)
