package facepicker

import androidx.lifecycle.ViewModel
import gallery.ImageSimilarityChecker
import imageloader.StorageManager
import mapper.UriMapper

/**
 * View model of SwitchProvider id 22. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class FacePickerViewModel(
    similarityChecker: ImageSimilarityChecker,
    storageManager: StorageManager,
    uriMapper: UriMapper,
) : ViewModel()
