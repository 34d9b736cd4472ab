package avatarimport

import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.events.ReviveEvents
import app.flow.retry.SubscriptionManager
import avatars.PreparedAvatarDataSource
import collections.CollectionRepository
import customavatar.CustomAvatarSource
import downloads.DownloadManager
import imageloader.StorageManager
import preferences.UserPreferences
import time.TimeSource

/**
 * View model of SwitchProvider id 12. No screen in this tree opens it: SwitchProvider only
 * constructs it.
 */
class AvatarImportViewModel(
    downloadManager: DownloadManager,
    selfieRepository: download.DownloadRepository,
    customAvatarSource: CustomAvatarSource,
    savedStateHandle: SavedStateHandle,
    analyticsEvents: ReviveEvents,
    analyticsTracker: AnalyticsTracker,
    collectionRepository: CollectionRepository,
    preparedAvatarDataSource: PreparedAvatarDataSource,
    subscriptionManager: SubscriptionManager,
    storageManager: StorageManager,
    settingsStore: UserPreferences,
    timeSource: TimeSource,
) : ViewModel()
