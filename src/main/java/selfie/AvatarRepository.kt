package selfie

/**
 * What AppComponentImpl.avatarRepository() gives [SelfieUploadUseCase]. No screen in this tree
 * opens it: SwitchProvider only constructs it.
 */
class AvatarRepository
