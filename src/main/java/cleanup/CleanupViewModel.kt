package cleanup

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import imageloader.StorageManager

/**
 * View model of SwitchProvider id 52. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class CleanupViewModel(
    storageManager: StorageManager,
    analyticsTracker: AnalyticsTracker,
) : ViewModel()
