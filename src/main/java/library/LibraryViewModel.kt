package library

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import avatars.PreparedAvatarDataSource
import collections.CollectionCache
import collections.CollectionRepository
import session.SessionStore

/**
 * View model of SwitchProvider id 20. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class LibraryViewModel(
    collectionCache: CollectionCache,
    collectionRepository: CollectionRepository,
    preparedAvatarDataSource: PreparedAvatarDataSource,
    analyticsTracker: AnalyticsTracker,
    sessionStore: SessionStore,
) : ViewModel()
