package customavatar

/**
 * What AppComponentImpl.imageProcessor() gives [CustomAvatarSource]. No screen in this tree opens
 * it: SwitchProvider only constructs it.
 */
class ImageProcessor
