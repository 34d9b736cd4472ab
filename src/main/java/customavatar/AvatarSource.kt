package customavatar

import app.instanceid.InstanceIdProvider
import avatarapi.AvatarApi
import coroutines.AppDispatchers
import revive.app.core.data.local.ReviveDatabase
import storage.LocalStore

/**
 * A dependency of SwitchProvider id 55's view model. No screen in this tree opens it:
 * SwitchProvider only constructs it.
 */
class AvatarSource(
    avatarApi: AvatarApi,
    localStore: LocalStore,
    instanceIdProvider: InstanceIdProvider,
    database: ReviveDatabase,
    dispatchers: AppDispatchers,
)
