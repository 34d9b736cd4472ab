package accountdata

import accountapi.AccountApi
import coroutines.AppDispatchers

/**
 * A dependency of SwitchProvider id 56's view model. No screen in this tree opens it:
 * SwitchProvider only constructs it.
 */
class AccountRepository(
    accountApi: AccountApi,
    dispatchers: AppDispatchers,
)
