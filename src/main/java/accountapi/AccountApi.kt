package accountapi

import android.content.Context
import app.instanceid.InstanceIdProvider
import io.grpc.ManagedChannel

/**
 * A dependency of SwitchProvider id 56's view model. No screen in this tree opens it:
 * SwitchProvider only constructs it.
 */
class AccountApi(
    instanceIdProvider: InstanceIdProvider,
    channel: ManagedChannel,
    context: Context,
)
