package generation

import app.flow.retry.SubscriptionManager
import app.mivovia.MivoViaRepository
import coroutines.AppDispatchers
import httpclient.HttpClientWrapper

/**
 * The generation state of SwitchProvider id 2's view model. No screen in this tree opens it:
 * SwitchProvider only constructs it.
 */
class GenerationStateMachine(
    mivoViaRepository: MivoViaRepository,
    httpEngine: HttpClientWrapper,
    subscriptionManager: SubscriptionManager,
    dispatchers: AppDispatchers,
)
