package faces

import app.flow.retry.SubscriptionManager
import coroutines.AppDispatchers
import feedgrpc.FeedGrpcClient

/**
 * A dependency of SwitchProvider id 27's view model. No screen in this tree opens it:
 * SwitchProvider only constructs it.
 */
class FaceAccessChecker(
    subscriptionManager: SubscriptionManager,
    feedApi: FeedGrpcClient,
    dispatchers: AppDispatchers,
)
