package videopreview

import androidx.lifecycle.ViewModel
import images.ImageLoader

/**
 * View model of SwitchProvider id 24. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class VideoPreviewViewModel(
    imageLoader: ImageLoader,
) : ViewModel()
