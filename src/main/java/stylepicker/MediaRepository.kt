package stylepicker

/**
 * What AppComponentImpl.mediaRepository gives [StylePickerViewModel]. No screen in this tree opens
 * it: SwitchProvider only constructs it.
 */
class MediaRepository
