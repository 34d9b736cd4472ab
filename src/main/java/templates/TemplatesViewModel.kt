package templates

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import avatars.PreparedAvatarDataSource
import collections.CollectionRepository
import homeconfig.ConfigOverrides
import time.TimeSource

/**
 * View model of SwitchProvider id 19. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class TemplatesViewModel(
    collectionRepository: CollectionRepository,
    analyticsTracker: AnalyticsTracker,
    configOverrides: ConfigOverrides,
    preparedAvatarDataSource: PreparedAvatarDataSource,
    timeSource: TimeSource,
) : ViewModel()
