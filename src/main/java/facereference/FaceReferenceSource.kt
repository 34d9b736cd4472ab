package facereference

import app.flow.retry.SubscriptionManager
import app.postcards.PostcardsRepository
import coroutines.AppDispatchers
import httpclient.HttpClientWrapper

/**
 * A dependency of SwitchProvider id 43's view model. No screen in this tree opens it:
 * SwitchProvider only constructs it.
 */
class FaceReferenceSource(
    userModelRepository: PostcardsRepository,
    httpEngine: HttpClientWrapper,
    subscriptionManager: SubscriptionManager,
    dispatchers: AppDispatchers,
)
