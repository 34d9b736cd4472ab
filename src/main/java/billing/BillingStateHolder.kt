package billing

import coroutines.AppDispatchers
import faceselection.FaceSelector
import httpclient.HttpClientWrapper

/**
 * The billing state of SwitchProvider id 10's view model. No screen in this tree opens it:
 * SwitchProvider only constructs it.
 */
class BillingStateHolder(
    httpEngine: HttpClientWrapper,
    faceSelector: FaceSelector,
    dispatchers: AppDispatchers,
)
