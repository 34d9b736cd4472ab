package avatarapi

import io.grpc.ManagedChannel

/**
 * A dependency of SwitchProvider id 55's view model. No screen in this tree opens it:
 * SwitchProvider only constructs it.
 */
class AvatarApi(
    channel: ManagedChannel,
)
