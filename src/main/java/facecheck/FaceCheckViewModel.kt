package facecheck

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import gallery.ImageSimilarityChecker

/**
 * View model of SwitchProvider id 21. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class FaceCheckViewModel(
    similarityChecker: ImageSimilarityChecker,
    analyticsTracker: AnalyticsTracker,
) : ViewModel()
