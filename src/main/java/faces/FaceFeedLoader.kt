package faces

import coroutines.AppDispatchers
import feedgrpc.FeedGrpcClient
import feeds.FeedRepository

/**
 * A dependency of SwitchProvider id 27's view model. No screen in this tree opens it:
 * SwitchProvider only constructs it.
 */
class FaceFeedLoader(
    feedApi: FeedGrpcClient,
    feedRepository: FeedRepository,
    dispatchers: AppDispatchers,
)
